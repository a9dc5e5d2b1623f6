package com.ixvera.backduofen.base.http;

import com.ixvera.network.noHttp.bean.BaseResponse;

/**
 * The server's envelope with its data parsed into T.
 */
public class MyBaseResponse<T> extends BaseResponse {
    public T data;
}
