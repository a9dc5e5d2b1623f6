package com.ixvera.backduofen.search.bean;

/**
 * Written for the missing original: one keyword of the search history. show marks it for removal
 * after a long press (its delete icon shows; the next tap removes it).
 */
public class HistoryBean {
    private final String name;
    private boolean show;

    public HistoryBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
