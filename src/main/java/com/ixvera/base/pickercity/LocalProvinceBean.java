package com.ixvera.base.pickercity;

import java.util.ArrayList;

/**
 * A region of address.json: a province, a city or a district. city holds the regions under it
 * (null for a district). Its name is what a picker shows.
 */
public class LocalProvinceBean {
    private int id;
    private String name;
    private String region_code;
    public ArrayList<LocalProvinceBean> city;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    @Override
    public String toString() {
        return name;
    }
}
