package com.ixvera.base.pickercity.bean;

import java.util.List;

/**
 * A province with its cities. Its name is what a picker shows.
 */
public class ProvinceBean {
    public String id;
    public String name;
    public List<CityBean> city;

    @Override
    public String toString() {
        return name;
    }
}
