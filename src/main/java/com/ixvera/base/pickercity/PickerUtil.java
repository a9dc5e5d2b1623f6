/*
 * Builds date pickers and region pickers with the bigkoo pickerview library and hands the user's
 * choice back to callers. Time pickers get a fixed range around the current year and show either a
 * date alone or a date with hours and minutes. Each asset-based region picker reads address.json,
 * parses it with fastjson into LocalProvinceBean lists, and nests the city and district lists so
 * that their indices line up by position. Another overload does the same with ProvinceBean lists
 * supplied by the caller. On confirm, each picker's listener copies the names and ids at the
 * chosen indices into an AddressInfo and passes it to OnCityClickListener.
 */
package com.ixvera.base.pickercity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.ixvera.base.R;
import com.ixvera.base.pickercity.bean.AreaBean;
import com.ixvera.base.pickercity.bean.CityBean;
import com.ixvera.base.pickercity.bean.ProvinceBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickerUtil {

    /**
     * Private, so instances come only through getInstance.
     */
    private PickerUtil() {
    }

    /**
     * Returns the one shared instance; the instance has no fields of its own, so sharing it
     * carries no per-caller state.
     */
    public static PickerUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder class, and so creates the instance, only once, on the first
     * call to getInstance.
     */
    private static class SingletonHolder {
        private static PickerUtil instance = new PickerUtil();
    }

    /**
     * 时间选择器
     */
    public static int YEAR_MONTH_DAY = 1;

    /**
     * Any TYPE other than YEAR_MONTH_DAY, not only this value, selects the layout with hours and
     * minutes in initTimePicker.
     */
    public static int ALL = 2;

    /**
     * Builds a time picker whose confirm callback is the given listener. colorResources is a color
     * resource id used for the confirm button, while the cancel button always uses gray_98.
     */
    public TimePickerView initTimePicker(final Context mContext, int TYPE, int colorResources, OnTimeSelectListener mOnTimeClickListener) {

        TimePickerBuilder pickerView = new TimePickerBuilder(mContext, mOnTimeClickListener);

        boolean isAll;
        // The six flags follow the library's year, month, day, hour, minute, second order; this
        // branch shows only the three date columns.
        if (TYPE == YEAR_MONTH_DAY) {
            isAll = false;
            boolean[] selectArry = {true, true, true, isAll, isAll, isAll};
            // 设置显示的模式
            pickerView.setType(selectArry);
        } else {
            isAll = true;
            // Hours and minutes are shown but seconds stay hidden, so every TYPE except 1 gets
            // five columns.
            boolean[] selectArry = {true, true, true, isAll, isAll, false};
            pickerView.setType(selectArry);
        }


        // The range spans 56 years either side of the current year: with current year Y it runs
        // from January 1 of Y−56 to December 31 of Y+56.
        Calendar startDate = Calendar.getInstance();
        int startYear = startDate.get(Calendar.YEAR) - 56;
        startDate.set(startYear, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        int endYear = endDate.get(Calendar.YEAR) + 56;
        endDate.set(endYear, Calendar.DECEMBER, 31);
        // The wheel opens at the current moment, which always lies inside that range.
        Calendar setDate = Calendar.getInstance();

        pickerView.setRangDate(startDate, endDate);
        pickerView.setDate(setDate);
        // 每一个item项设置居中显示
        pickerView.isCenterLabel(true);
        //时间选择器的头部颜色
        int colorResource = R.color.gray_98;
        int color = ContextCompat.getColor(mContext, colorResource);
        pickerView.setCancelColor(color);
        pickerView.setSubmitColor(ContextCompat.getColor(mContext, colorResources));
        // The picker is built but not shown; the caller decides when to display it.
        return pickerView.build();
    }

    // 获取地址
    public OptionsPickerView initCityPicker(final Context mContext, final OnCityClickListener mOnCityClickListener) {

        // Reads the whole asset into one string. Dropping the line breaks still leaves the JSON
        // parseable, because JSON allows no raw newline inside a string.
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(mContext.getAssets().open("address.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Returns null instead of a picker when the asset cannot be opened or read, so callers
            // must check the result.
            return null;
        }

        OptionsPickerView pvOptions;
        ArrayList<LocalProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<LocalProvinceBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<LocalProvinceBean>>> options3Items = new ArrayList<>();

        // parseArray yields an empty list when fastjson throws, which gives a picker with no
        // options rather than an exception here.
        options1Items.addAll(parseArray(sb.toString(), LocalProvinceBean.class));

        // Level two is each province's city list. The confirm listener indexes it by province
        // position, so this assumes every province carries a city list.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<LocalProvinceBean> provinceBean = options1Items.get(i).city;
            if (provinceBean != null) {
                options2Items.add(provinceBean);
            }
        }
        if (options2Items.size() != 0) {
            for (int i = 0; i < options2Items.size(); i++) {
                // For each city list, collects each city's own city field as that city's district
                // list, giving options3Items[province][city] = districts.
                ArrayList<ArrayList<LocalProvinceBean>> mContent1 = new ArrayList<>();
                if (options2Items.get(i) != null) {
                    int size = options2Items.get(i).size();
                    for (int j = 0; j < size; j++) {
                        mContent1.add(options2Items.get(i).get(j).city);
                    }
                    options3Items.add(mContent1);
                }
            }
        }

        // The three ints are the chosen province, city and district positions; switchButton is the
        // city index.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int switchButton, int options3, View v) {
                // pcd joins the three names with single spaces: province A, city B and district C
                // give "A B C".
                String pcd = options1Items.get(options1).getName() + " " + options2Items.get(options1).get(switchButton).getName()
                        + " " + options3Items.get(options1).get(switchButton).get(options3).getName();

                if (mOnCityClickListener != null) {
                    AddressInfo info = new AddressInfo();
                    info.proviceName = options1Items.get(options1).getName();
                    info.province_id = options1Items.get(options1).getId() + "";
                    // This overload fills the ids from getId; the overloads below use
                    // getRegion_code instead.
                    info.city_id = options2Items.get(options1).get(switchButton).getId() + "";
                    info.cityName = options2Items.get(options1).get(switchButton).getName();
                    info.district_id = options3Items.get(options1).get(switchButton).get(options3).getId() + "";
                    info.districtName = options3Items.get(options1).get(switchButton).get(options3).getName();
                    info.pcd = pcd;
                    mOnCityClickListener.onCityClick(info);
                }
            }
        });
        // A white title bar is the only style set; everything else comes from the library
        // defaults.
        pvOptions = builder.setTitleBgColor(Color.WHITE).build();

        // Passing three aligned lists links the wheels, so changing the province reloads the city
        // and district wheels.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        return pvOptions;
    }

    // 获取地址
    public OptionsPickerView initCityPicker(final Context mContext, int layoutRes, final OnCityClickListener mOnCityClickListener) {

        // Loads and nests the data the same way as the overload above. It differs in using region
        // codes as ids and in having a red confirm button, a custom layout and a title.
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(mContext.getAssets().open("address.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        OptionsPickerView pvOptions;
        ArrayList<LocalProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<LocalProvinceBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<LocalProvinceBean>>> options3Items = new ArrayList<>();

        options1Items.addAll(parseArray(sb.toString(), LocalProvinceBean.class));

        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<LocalProvinceBean> provinceBean = options1Items.get(i).city;
            if (provinceBean != null) {
                options2Items.add(provinceBean);
            }
        }
        if (options2Items.size() != 0) {
            for (int i = 0; i < options2Items.size(); i++) {
                ArrayList<ArrayList<LocalProvinceBean>> mContent1 = new ArrayList<>();
                if (options2Items.get(i) != null) {
                    int size = options2Items.get(i).size();
                    for (int j = 0; j < size; j++) {
                        mContent1.add(options2Items.get(i).get(j).city);
                    }
                    options3Items.add(mContent1);
                }
            }
        }

        OptionsPickerBuilder builder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int switchButton, int options3, View v) {
                String pcd = options1Items.get(options1).getName() + " " + options2Items.get(options1).get(switchButton).getName()
                        + " " + options3Items.get(options1).get(switchButton).get(options3).getName();

                if (mOnCityClickListener != null) {
                    AddressInfo info = new AddressInfo();
                    info.proviceName = options1Items.get(options1).getName();
                    info.province_id = options1Items.get(options1).getRegion_code() + "";
                    info.city_id = options2Items.get(options1).get(switchButton).getRegion_code() + "";
                    info.cityName = options2Items.get(options1).get(switchButton).getName();
                    info.district_id = options3Items.get(options1).get(switchButton).get(options3).getRegion_code() + "";
                    info.districtName = options3Items.get(options1).get(switchButton).get(options3).getName();
                    info.pcd = pcd;
                    mOnCityClickListener.onCityClick(info);
                }
            }
        });
        // layoutRes replaces the picker's default layout. No CustomListener is passed, so this
        // method attaches no handlers to the custom layout's views.
        pvOptions = builder
                .setSubmitColor(Color.parseColor("#CD0212"))
                .setLayoutRes(layoutRes, null)
                .setTitleText("选择所在区域")
                .build();


        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        return pvOptions;
    }


    // 获取地址    只获得一级地址
    public OptionsPickerView initOneCityPicker(final Context mContext, int layoutRes, final OnCityClickListener mOnCityClickListener) {

        StringBuilder sb = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(mContext.getAssets().open("address.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        OptionsPickerView pvOptions;
        ArrayList<LocalProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<LocalProvinceBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<LocalProvinceBean>>> options3Items = new ArrayList<>();

        // Only the province level is built, and the city field is never read, so the picker shows
        // a single wheel.
        options1Items.addAll(parseArray(sb.toString(), LocalProvinceBean.class));


        OptionsPickerBuilder builder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int switchButton, int options3, View v) {
                // Only the province name and region code are set; the city and district fields of
                // AddressInfo are left unset here.
                String pcd = options1Items.get(options1).getName();

                if (mOnCityClickListener != null) {
                    AddressInfo info = new AddressInfo();
                    info.proviceName = options1Items.get(options1).getName();
                    info.province_id = options1Items.get(options1).getRegion_code() + "";
                    mOnCityClickListener.onCityClick(info);
                }
            }
        });
        pvOptions = builder
                .setCancelColor(Color.parseColor("#333840"))
                .setSubmitColor(Color.parseColor("#71C6FF"))
                .setSubmitText("确认")
                .setCancelColor(Color.parseColor("#999999"))
                .setCancelText("取消")

                .setTitleText("国家")
                .build();


        // The one-list setPicker gives a single wheel, so only options1 carries a choice in the
        // listener.
        pvOptions.setPicker(options1Items);//一级选择器
        return pvOptions;
    }

    /**
     * 获得省市两级
     * */
    public OptionsPickerView initTwoCityPicker(final Context mContext, int layoutRes, final OnCityClickListener mOnCityClickListener) {

        StringBuilder sb = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(mContext.getAssets().open("address.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        OptionsPickerView pvOptions;
        ArrayList<LocalProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<LocalProvinceBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<LocalProvinceBean>>> options3Items = new ArrayList<>();

        options1Items.addAll(parseArray(sb.toString(), LocalProvinceBean.class));


        // Builds only the city level; districts are not loaded, so the picker stops at two wheels.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<LocalProvinceBean> provinceBean = options1Items.get(i).city;
            if (provinceBean != null) {
                options2Items.add(provinceBean);
            }
        }

        OptionsPickerBuilder builder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int switchButton, int options3, View v) {
                String pcd = options1Items.get(options1).getName() + " " + options2Items.get(options1).get(switchButton).getName();

                if (mOnCityClickListener != null) {
                    AddressInfo info = new AddressInfo();
                    info.proviceName = options1Items.get(options1).getName();
                    info.province_id = options1Items.get(options1).getRegion_code() + "";
                    // Region codes fill the province and city ids; the district fields are left
                    // unset.
                    info.city_id = options2Items.get(options1).get(switchButton).getRegion_code() + "";
                    info.cityName = options2Items.get(options1).get(switchButton).getName();
                    mOnCityClickListener.onCityClick(info);
                }
            }
        });
        pvOptions = builder
                .setCancelColor(Color.parseColor("#333840"))
                .setSubmitColor(Color.parseColor("#71C6FF"))
                .setSubmitText("确认")
                .setCancelColor(Color.parseColor("#999999"))
                .setCancelText("取消")

                .setTitleText("选择所在区域")
                .build();


        // Two linked lists give a province wheel that drives the city wheel.
        pvOptions.setPicker(options1Items,options2Items);//二级选择器
        return pvOptions;
    }

    /**
     * Does the same three-level nesting as the asset overloads, but from a ProvinceBean list the
     * caller has already built. No file is read, so this overload has no null-return path.
     */
    public OptionsPickerView initCityPicker(final Activity mContext, final List<ProvinceBean> list, final OnCityClickListener mOnCityClickListener) {


        OptionsPickerView pvOptions;
        List<ProvinceBean> options1Items = new ArrayList<>();
        List<List<CityBean>> options2Items = new ArrayList<>();
        List<List<List<AreaBean>>> options3Items = new ArrayList<>();

        // 将原始省份数据添加到第一集合列表中
        options1Items.addAll(list);

        // 在第一集合中查找出所有带City的实体类，并添加到第二集合中
        for (int i = 0; i < options1Items.size(); i++) {
            List<CityBean> cityBeans = options1Items.get(i).city;
            if (cityBeans != null) {
                options2Items.add(cityBeans);
            }
        }
        if (options2Items.size() != 0) {
            for (int i = 0; i < options2Items.size(); i++) {
                List<List<AreaBean>> mContent1 = new ArrayList<>();
                if (options2Items.get(i) != null) {
                    int size = options2Items.get(i).size();
                    for (int j = 0; j < size; j++) {
                        // Each CityBean's city field holds its AreaBean districts.
                        mContent1.add(options2Items.get(i).get(j).city);
                    }
                    options3Items.add(mContent1);
                }
            }
        }

        OptionsPickerBuilder builder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int switchButton, int options3, View v) {
                String pcd = options1Items.get(options1).name + " " + options2Items.get(options1).get(switchButton).name
                        + " " + options3Items.get(options1).get(switchButton).get(options3).name;

                if (mOnCityClickListener != null) {
                    AddressInfo info = new AddressInfo();
                    info.proviceName = options1Items.get(options1).name;
                    // The ids are copied straight into AddressInfo, without the string
                    // concatenation the asset overloads use.
                    info.province_id = options1Items.get(options1).id;
                    info.city_id = options2Items.get(options1).get(switchButton).id;
                    info.cityName = options2Items.get(options1).get(switchButton).name;
                    info.district_id = options3Items.get(options1).get(switchButton).get(options3).id;
                    info.districtName = options3Items.get(options1).get(switchButton).get(options3).name;
                    info.pcd = pcd;
                    mOnCityClickListener.onCityClick(info);
                }
            }
        });
        // No styling is applied, so the picker uses the library defaults.
        pvOptions = builder
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        return pvOptions;
    }

    /**
     * json --> bean
     *
     * @param text json字符串
     * @param clazz json字符串的实体类
     * @return <E> List<E(实体类)>
     */
    public static <E> List<E> parseArray(String text, Class<E> clazz) {
        // Starting from an empty list means a parse exception returns that empty list instead of
        // propagating.
        List<E> r = new ArrayList<>();
        try {
            // fastjson maps each element of the JSON array onto clazz.
            r = JSON.parseArray(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Receives the chosen address. Which AddressInfo fields are filled depends on the picker: one
     * level sets the province only, two levels add the city, and three levels add the district and
     * the space-joined pcd.
     */
    public interface OnCityClickListener {
        void onCityClick(AddressInfo info);
    }

}
