package com.ixvera.backduofen.mine.bean;

import com.ixvera.backduofen.base.bean.DiscoverModel;

import java.util.List;

/**
 * One group of browsed circle posts under a date string, as the footprint list returns it. The
 * select flag marks the whole group and is separate from each post's own flag.
 */
public class BrowseCircleModel {

    public String date;
    public List<DiscoverModel> item;
    private boolean select;

    public void setSelect(boolean select) {
        this.select = select;
    }
}
