package com.ixvera.backduofen.mine.bean;

import android.os.Parcel;

import com.ixvera.backduofen.posters.PostersBean;

/**
 * One page of collected posters. It is the paged poster list that PostersBean reads (total,
 * per_page, current_page, last_page, data), under this name; Gson builds it as it builds
 * PostersBean.
 */
public class CollectionBean extends PostersBean {

    protected CollectionBean(Parcel in) {
        super(in);
    }
}
