package com.ixvera.base.pickercity;

/**
 * A place picked in a city picker: province, city and district with their ids, and pcd, the three
 * names joined by spaces.
 */
public class AddressInfo {
    public String proviceName;
    public String province_id;
    public String cityName;
    public String city_id;
    public String districtName;
    public String district_id;
    public String pcd;
}
