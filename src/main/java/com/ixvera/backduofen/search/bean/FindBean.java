package com.ixvera.backduofen.search.bean;

/**
 * Written for the missing original: one word the server suggests on the search screen
 * (HomeRequestApi.URL_KEYWORD_FIND); a tap searches for it.
 */
public class FindBean {
    private String firmName;

    public String getFirmName() {
        return firmName;
    }
}
