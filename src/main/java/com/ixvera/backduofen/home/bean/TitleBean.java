package com.ixvera.backduofen.home.bean;

/**
 * Written for the missing original: one home title (category) from HomeRequestApi.URL_INFORMATION_TITLE,
 * with the fields TitleListAdapter and HomeFragment read. id is what the list is asked for.
 */
public class TitleBean {
    private String id;
    private String name;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
