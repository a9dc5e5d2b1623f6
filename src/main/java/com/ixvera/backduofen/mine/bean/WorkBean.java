package com.ixvera.backduofen.mine.bean;

import android.os.Parcel;

import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.posters.PostersBean;

/**
 * One page of one's poster works. It is the paged poster list that PostersBean reads (total,
 * per_page, current_page, last_page, data), under this name; Gson builds it as it builds
 * PostersBean. DataBean is one work, a PostDataBean.
 */
public class WorkBean extends PostersBean {

    protected WorkBean(Parcel in) {
        super(in);
    }

    public static class DataBean extends PostDataBean {
    }
}
