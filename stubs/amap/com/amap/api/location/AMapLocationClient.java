// Stand-in for the AMap location SDK (com.amap.api.location): the served one asks the maker's cloud, so
// this one takes its fixes from Android's location service (android.location.LocationManager).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

/**
 * Between startLocation() and stopLocation() every new fix of the GPS and network providers goes
 * to the listener, on the main thread. With an address asked for, the fix first gets the city of
 * the nearest place of the place search's data within 50 km. Without the location permission no
 * fix comes.
 */
public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, 2000, 0, fixListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // No location permission: no fix comes.
            }
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(fixListener);
    }

    /** Stops the fixes and lets go of the listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(final Location location) {
        if (!started || listener == null || (!option.mockEnable && location.isFromMockProvider())) {
            return;
        }
        if (!option.needAddress) {
            listener.onLocationChanged(new AMapLocation(location, null));
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query("", "", null);
        query.setPageSize(1);
        PoiSearch search = new PoiSearch(context, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 50000));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                List<PoiItem> pois = result.getPois();
                if (started && listener != null) {
                    listener.onLocationChanged(new AMapLocation(location, pois.isEmpty() ? null : pois.get(0).getCityName()));
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
    }
}
