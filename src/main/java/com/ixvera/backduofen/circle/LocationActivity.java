/*
 * Lets the user pick a nearby place on a map and returns its city, province, district name and
 * title to the caller. At start, one location fix centres the map and searches for places within
 * 2000 m of it. Each time the camera stops moving, the same nearby search runs around the new
 * centre, and typing a keyword runs a search over the whole city instead. Every search result goes
 * through onPoiSearchListener into the adapter with its first row pre-selected. Tapping a row
 * moves the selection and the camera, and the done button returns the selected row. The city from
 * the location fix is shared by all later searches.
 */
package com.ixvera.backduofen.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.circle.adapter.LocationAdapter;
import com.ixvera.backduofen.circle.model.LocationModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Map-based place picker; the result extras are "city", "province", "adName" and "title".
 */
public class LocationActivity extends BaseActivity {


    @BindView(R2.id.mMapView)
    MapView mMapView;
    @BindView(R2.id.iv_map_city)
    ImageView iv_map_city;
    @BindView(R2.id.iv_click)
    ImageView iv_click;
    @BindView(R2.id.et_input)
    EditText editText;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.iv_close)
    ImageView iv_close;

    //完成
    @BindView(R2.id.right_title)
    TextView rightTitle;
    @BindView(R2.id.rl_back)
    RelativeLayout rlBack;


    private AMap aMap;//地图对象
    private MyLocationStyle myLocationStyle;
    /**
     * Coordinates of the latest successful fix; they stay 0 until one arrives.
     */
    private double latitude;
    private double longitude;
    /**
     * Set only by a successful location fix, and null before that. Every later search uses it as
     * its region.
     */
    private String city;
    private LocationAdapter locationAdapter;

    /**
     * Replaced on every search; only the most recent search object and query are kept.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_location;
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("位置漫游");
        rightTitle.setText("完成");
        rightTitle.setTextColor(Color.parseColor("#333333"));
        rightTitle.setTextSize(16);
        rightTitle.setVisibility(View.VISIBLE);

        // MapView needs each lifecycle call forwarded: onCreate here with the saved state, and
        // onResume, onPause, onSaveInstanceState and onDestroy below. getMap is called only after
        // onCreate.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        //定位
        myLocationStyle = new MyLocationStyle();
        //定位蓝点类型
        myLocationStyle.myLocationType(0);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);// 设置为 false 保证定位蓝点不可见
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮

        // The zoom level of 15 is set before any fix, so the first camera move only changes the
        // centre and keeps this zoom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(cameraUpdate);//缩放等级

        aMap.setTrafficEnabled(true);//设置是否显示交通图层

        //地图状态改变监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //地图状态改变时
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //地图状态改变结束时
                Log.e("api", "onCameraChangeFinish: " + cameraPosition.toString());
                // The camera target is the new map centre after the user stops dragging, and the
                // nearby search is centred on it.
                LatLng latLng = cameraPosition.target;

                // Nearby search with an empty keyword and a fixed category set, limited to the
                // stored city, returning the first page of 20 results within a 2000 m circle of
                // the centre.
                query = new PoiSearch.Query("", "110000|120000|130000|140000|150000|050000|060000|070000|080000|090000|100000", city);// 第一个参数表示搜索字符串，第二个参数表示 POI 搜索类型或 POI 分类编码集合，第三个参数表示 POI 搜索区域（空字符串代表全国）
                query.setPageSize(20);// 设置每页返回多少条数据
                query.setPageNum(0);// 设置查询页码
                poiSearch = new PoiSearch(LocationActivity.this, query);
                poiSearch.setOnPoiSearchListener(onPoiSearchListener);
                poiSearch.setBound(
                        new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude),
                                2000));
                poiSearch.searchPOIAsyn();

            }
        });


        // Location client used for single fixes: the listener stops it on every callback, so each
        // start yields one update.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式 高精定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取详细地址信息
        mLocationOption.setNeedAddress(true);
        //允许模拟位置
        mLocationOption.setMockEnable(true);
        //关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        //列表适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationAdapter = new LocationAdapter();
        recyclerView.setAdapter(locationAdapter);


        //搜索框搜索
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed, so whitespace-only input is treated as empty and
                    // shows a toast instead of searching.
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        toast("搜索内容不能为空");
                        return true;
                    }
                    // Keyword search sets no bound, so it spans the stored city rather than 2000 m
                    // around the centre, and it asks for 50 results on page 0.
                    query = new PoiSearch.Query(content,
                            "050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000", city);
                    // 第一个参数表示搜索字符串，第二个参数表示 POI 搜索类型或 POI 分类编码集合，第三个参数表示 POI 搜索区域（空字符串代表全国）
                    query.setPageSize(50);// 设置每页返回多少条数据
                    query.setPageNum(0);// 设置查询页码

                    poiSearch = new PoiSearch(LocationActivity.this, query);
                    poiSearch.setOnPoiSearchListener(onPoiSearchListener);
                    poiSearch.searchPOIAsyn();
                    return true;
                }
                return false;
            }
        });

        //清除搜索框
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box does not run a new search; the list keeps the last results.
                editText.setText("");
            }
        });

        //列表点击
        locationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: every flag is cleared, the tapped row is set and the list
                // redrawn, and the camera then moves to that place's coordinates.
                List<LocationModel> data = locationAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isSelect = false;
                }
                data.get(position).isSelect = true;
                locationAdapter.notifyDataSetChanged();
                LatLonPoint latLonPoint = data.get(position).poiItem.getLatLonPoint();
                LatLng l = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(l));
            }
        });


        // Relocate button. Because the listener stops the client after each fix, every tap gives
        // one new fix, a recentred map and a fresh nearby search.
        iv_click.setOnClickListener(view -> {
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        });


        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //完成
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the first selected row and finishes. If no row is selected, nothing
                // happens and the screen stays open. Search results normally pre-select row 0.
                List<LocationModel> data = locationAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    LocationModel locationModel = data.get(i);
                    if (locationModel.isSelect) {
                        Intent intent = new Intent();
                        intent.putExtra("city", locationModel.city);
                        intent.putExtra("province", locationModel.province);
                        intent.putExtra("adName", locationModel.adName);
                        intent.putExtra("title", locationModel.title);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the map and the location client after the base class has handled its own
        // teardown.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Created in initViewsAndEvents, so it is null until then; the null checks guard the click
     * handler and onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption;

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            Log.e("tag", "onLocationChanged: " + location.toString());
            // Stopping first makes each start produce a single callback, whether the fix succeeded
            // or not.
            mLocationClient.stopLocation();
            // A non-zero error code means the fix failed, and city, coordinates and camera keep
            // their previous values.
            if (location.getErrorCode() != 0) {
                return;
            }
            // Stored for later camera-change and keyword searches, which pass it as their region.
            city = location.getCity();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            iv_map_city.setVisibility(View.VISIBLE);
            //滑动地图
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

            // Same nearby search as the camera handler, built around the fresh fix and using the
            // city returned with it.
            query = new PoiSearch.Query("", "110000|120000|130000|140000|150000|050000|060000|070000|080000|090000|100000", location.getCity());// 第一个参数表示搜索字符串，第二个参数表示 POI 搜索类型或 POI 分类编码集合，第三个参数表示 POI 搜索区域（空字符串代表全国）
            query.setPageSize(20);// 设置每页返回多少条数据
            query.setPageNum(0);// 设置查询页码

            poiSearch = new PoiSearch(LocationActivity.this, query);
            poiSearch.setOnPoiSearchListener(onPoiSearchListener);
            poiSearch.setBound(
                    new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude),
                            2000));
            poiSearch.searchPOIAsyn();
        }

    };


    /**
     * POI 信息查询回调方法
     */
    public PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // Failed or null results return early, so the list keeps its previous contents.
            if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                return;
            }
            Log.e("tag", "onPoiSearched: " + poiResult.toString());

            List<PoiItem> list = poiResult.getPois();
            Log.e("tag", "onPoiSearched: " + list.size());
            List<LocationModel> locationModels = new ArrayList<>();
            // Each place becomes a LocationModel; the distance is turned into text by
            // concatenation, so 350 becomes "350".
            for (int j = 0; j < list.size(); j++) {
                PoiItem poiItem = list.get(j);

                LocationModel locationModel;
                // Only the first place starts selected, so Done works without a tap. For example,
                // with three results, rows 0, 1 and 2 get true, false and false.
                if (j == 0) {
                    locationModel = new LocationModel(poiItem.getTitle(), poiItem.getDistance() + "", poiItem.getCityName(), poiItem.getProvinceName(), poiItem.getAdName(), poiItem.getBusinessArea(), poiItem.getSnippet(), true);
                } else {
                    locationModel = new LocationModel(poiItem.getTitle(), poiItem.getDistance() + "", poiItem.getCityName(), poiItem.getProvinceName(), poiItem.getAdName(), poiItem.getBusinessArea(), poiItem.getSnippet(), false);

                }
                // The PoiItem is kept so a row tap can read its coordinates and move the camera.
                locationModel.poiItem = poiItem;
                locationModels.add(locationModel);
            }
            // The newly built list goes to the adapter in one call after all rows are converted.
            locationAdapter.addNewData(locationModels);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            // Only logs the sub-place count; this class starts searches through searchPOIAsyn
            // alone.
            Log.e("tag", "onPoiItemSearched: " + poiItem.getSubPois().size());

        }
    };
}
