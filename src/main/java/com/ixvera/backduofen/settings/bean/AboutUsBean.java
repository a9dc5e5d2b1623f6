/*
 * Response shape for the about-us data: the inherited BaseResponse fields plus a nested data
 * object of site details read and written through plain getters and setters.
 */
package com.ixvera.backduofen.settings.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

public class AboutUsBean  extends BaseResponse {
public Data data;
/**
 * Data is an inner, non-static class, so every instance belongs to an enclosing AboutUsBean and
 * cannot be created without one.
 */
public class Data {
    /**
     * Stays 0 until it is set, since it is a primitive int.
     */
    private int  banner_time;
    private String web_site_description;
    private String logo;
    private String version;
    private String web_site_icp;

    /**
     * Plain text field with no processing in this class.
     */
    private String content;

    public int getBanner_time() {
        return banner_time;
    }

    public void setBanner_time(int banner_time) {
        this.banner_time = banner_time;
    }

    public String getWeb_site_description() {
        return web_site_description;
    }

    public void setWeb_site_description(String web_site_description) {
        this.web_site_description = web_site_description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWeb_site_icp() {
        return web_site_icp;
    }

    public void setWeb_site_icp(String web_site_icp) {
        this.web_site_icp = web_site_icp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

}
