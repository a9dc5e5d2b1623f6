package com.ixvera.backduofen.settings.bean;

import java.util.List;

/**
 * A page of the feedback records: the rows under "data".
 */
public class FeedBackListBean {
    private List<FeedbackRecordBean> data;

    public List<FeedbackRecordBean> getData() {
        return data;
    }
}
