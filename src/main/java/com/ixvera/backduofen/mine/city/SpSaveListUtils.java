/*
 * Saves a list in SharedPreferences as one Gson JSON string under a key and rebuilds it using an
 * element class passed by the caller. One editor, made in the constructor, serves all writes.
 */
package com.ixvera.backduofen.mine.city;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SpSaveListUtils {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;


    public SpSaveListUtils(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 保存json格式的数据
     *
     * @param tag      需要保存的key值
     * @param datalist 保存的数据
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        // Null or empty lists are ignored, so a list saved earlier stays in place.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // clear() removes every other key in this preferences file, so at most one saved list
        // survives per file.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }


    /**
     * 获取保存的数据
     *
     * @param tag key值
     * @param cls the type of the saved elements; the JSON keeps no type of its own
     * @return 保存的list
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        // A missing key and the empty string left by clearList both give a new empty list.
        if (null == strJson || strJson.isEmpty()) {
            return datalist;
        }
        Gson gson = new Gson();
        // Building the List type from cls makes Gson return cls elements rather than generic maps.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
        return datalist;

    }

    public void clearList(String tag) {
        editor.clear();
        editor.putString(tag, "");
        editor.commit();
    }

}
