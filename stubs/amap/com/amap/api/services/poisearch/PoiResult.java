// Stand-in for the AMap search SDK (com.amap.api.services): the served one asks the maker's cloud, so
// this one searches a small data file of places (amap/places.tsv on the class path).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * One page of a PoiSearch.
 */
public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
