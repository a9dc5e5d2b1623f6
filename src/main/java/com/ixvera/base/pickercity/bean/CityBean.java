package com.ixvera.base.pickercity.bean;

import java.util.List;

/**
 * A city with its districts (city holds the areas). Its name is what a picker shows.
 */
public class CityBean {
    public String id;
    public String name;
    public List<AreaBean> city;

    @Override
    public String toString() {
        return name;
    }
}
