package com.ixvera.backduofen.mine.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

import java.util.List;

/**
 * The reply of the follows/fans path: one page of the users the account follows and one of its
 * fans, for the same page and search.
 */
public class FollowOrAttentionBean extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public List<FollowUserBean> follow;
        public List<FollowUserBean> fans;
    }
}
