/*
 * A selectable place row with its text fields, an optional map search result and a selection flag.
 */
package com.ixvera.backduofen.circle.model;

import com.amap.api.services.core.PoiItem;

public class LocationModel {

    public String title;
    public String distance;
    public String province;
    public String city;
    public String adName;
    public String snippet;
    public String business;
    public PoiItem poiItem;
    public boolean isSelect;

    /**
     * The parameters take city before province, which differs from the field order. poiItem is not
     * set here and stays null until assigned.
     */
    public LocationModel(String title, String distance, String city, String province, String adName, String snippet, String business, boolean isSelect) {
        this.title = title;
        this.distance = distance;
        this.city = city;
        this.province = province;
        this.adName = adName;
        this.snippet = snippet;
        this.business = business;
        this.isSelect = isSelect;
    }
}
