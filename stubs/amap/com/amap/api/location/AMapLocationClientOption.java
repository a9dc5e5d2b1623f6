// Stand-in for the AMap location SDK (com.amap.api.location): the served one asks the maker's cloud, so
// this one takes its fixes from Android's location service (android.location.LocationManager).
package com.amap.api.location;

/**
 * How AMapLocationClient locates.
 */
public class AMapLocationClientOption {
    boolean needAddress = true;
    boolean mockEnable = true;

    /** Hight_Accuracy: fixes from both the GPS and the network provider. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** Every fix comes from the GPS and the network provider, the only mode the app asks for. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** With an address, each fix carries the city it lies in. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** Without it, fixes from a mock provider are dropped. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    /** The stand-in keeps no cache of earlier fixes: every fix is a new one either way. */
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
