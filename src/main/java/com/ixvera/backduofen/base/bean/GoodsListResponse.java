/*
 * Response whose data field wraps a second list named data holding GoodsBean items, so the items
 * sit at response.data.data.
 */
package com.ixvera.backduofen.base.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 商品列表数据
 */
public class GoodsListResponse extends BaseResponse {
    public GoodsListData data;

    public class GoodsListData implements Serializable {

        public List<GoodsBean> data;

    }
}
