// Stand-in for the AMap location SDK (com.amap.api.location): the served one asks the maker's cloud, so
// this one takes its fixes from Android's location service (android.location.LocationManager).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
