// Stand-in for the AMap search SDK (com.amap.api.services): the served one asks the maker's cloud, so
// this one searches a small data file of places (amap/places.tsv on the class path).
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A place found by PoiSearch.
 */
public class PoiItem {
    private final String title;
    private final LatLonPoint latLonPoint;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String businessArea;
    private final int distance;

    /** distance: metres from the search's centre, -1 for a search without one. */
    public PoiItem(String title, LatLonPoint latLonPoint, String snippet, String provinceName, String cityName,
                   String adName, String businessArea, int distance) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.businessArea = businessArea;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public int getDistance() {
        return distance;
    }

    /** Places inside this one: the data file has none. */
    public List<PoiItem> getSubPois() {
        return new ArrayList<>();
    }
}
