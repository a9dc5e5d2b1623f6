package com.ixvera.backduofen.settings.bean;

import java.io.Serializable;

/**
 * A feedback type as the server lists it (id, title); select marks the one chosen on the screen.
 */
public class FeedbackTypeBean implements Serializable {
    private int id;
    private String title;
    private boolean select;

    public int getId() {
        return id;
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
