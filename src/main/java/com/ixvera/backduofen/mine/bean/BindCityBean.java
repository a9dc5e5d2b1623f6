/*
 * Holds a single region_code string, read and written through a plain getter and setter.
 */
package com.ixvera.backduofen.mine.bean;

public class BindCityBean {

    private String region_code;

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }
}
