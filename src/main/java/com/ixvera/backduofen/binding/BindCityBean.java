/*
 * Carries a single region code string through a getter and a setter.
 */
package com.ixvera.backduofen.binding;

public class BindCityBean {

    private String region_code;

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }
}
