/*
 * Relative API paths for the poster design screens, resolved through BaseRequestApi.getUrl.
 */
package com.ixvera.backduofen;

import com.ixvera.backduofen.base.app.BaseRequestApi;

/**
 * URL_PREVIEW_POSTER equals HomeRequestApi.URL_POSTERS_DETAILS. URL_RECHARGE_PROTOCOL equals
 * LoginRequestApi's protocol paths. Each such pair reaches one endpoint.
 */
public class DesignRequestApi extends BaseRequestApi {
    /**
     * 上传图片
     */
    public static final String URL_UPLOAD = "/api/v1/5d5fa8984f0c2";

    /**
     * 关于我们
     */
    public static final String URL_ABOUT_US = "/api/v1/60d9aaf19f356";

    /**
     * 图库头部
     */
    public static final String URL_LIBRARY_TITLE = "/api/v1/63439519c4b8f";

    /**
     * 图库数据
     */
    public static final String URL_LIBRARY_DATA = "/api/v1/634396ba81034";


    /**
     * 创建用户海报
     */
    public static final String URL_CREATE_POSTER = "/api/v1/63437b1077f55";

    /**
     * 预览用户海报
     */
    public static final String URL_PREVIEW_POSTER = "/api/v1/63437df8dfb7c";

    /**
     * 文字字体
     */
    public static final String URL_TEXT_FONT = "/api/v1/6343aa49de3e9";


    /**
     * 充值协议
     */
    public static final String URL_RECHARGE_PROTOCOL = "/api/v1/5d63befcb25d9";


    /**
     * 添加分类
     */
    public static final String URL_ADD_CATEGORY = "/api/v1/61761c8786b45";


}
