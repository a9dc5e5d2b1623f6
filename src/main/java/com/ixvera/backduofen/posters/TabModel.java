package com.ixvera.backduofen.posters;

/**
 * Written for the missing original: one category title in TabAdapter's list and whether it is the
 * one shown.
 */
public class TabModel {
    private String title;
    private boolean select;

    public TabModel(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
