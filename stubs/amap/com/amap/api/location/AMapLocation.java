// Stand-in for the AMap location SDK (com.amap.api.location): the served one asks the maker's cloud, so
// this one takes its fixes from Android's location service (android.location.LocationManager).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix from Android's location service, with the city it lies in (when an address was asked for).
 */
public class AMapLocation extends Location {
    private final String city;

    AMapLocation(Location location, String city) {
        super(location);
        this.city = city;
    }

    /** The city of the nearest known place within 50 km, or null. */
    public String getCity() {
        return city;
    }

    /** 0 (no error): only real fixes of Android's location service come here. */
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString() + " city=" + city;
    }
}
