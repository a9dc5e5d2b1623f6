package com.ixvera.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list adapter: one item layout, items shown through convert.
 * addNewData replaces the list (a first page), refreshData appends a later page.
 */
public abstract class CommonQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void addNewData(List<T> data) {
        setList(data == null ? new ArrayList<T>() : data);
    }

    public void refreshData(List<T> data) {
        if (data != null) {
            addData(data);
        }
    }

}
