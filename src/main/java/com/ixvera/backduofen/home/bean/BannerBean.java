package com.ixvera.backduofen.home.bean;

/**
 * One banner; thumb is its image URL.
 */
public class BannerBean {
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
