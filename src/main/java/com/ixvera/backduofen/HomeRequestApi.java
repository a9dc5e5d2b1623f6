/*
 * Relative API paths for the news, poster, device and points mall screens, with no behaviour of
 * their own. Callers pass each path to BaseRequestApi.getUrl to get a full address.
 */
package com.ixvera.backduofen;

import com.ixvera.backduofen.base.app.BaseRequestApi;

/**
 * Several values equal constants elsewhere. URL_INFORMATION_BANNER matches GuidePageActivity's
 * banner path, and URL_POSTERS_DETAILS matches DesignRequestApi.URL_PREVIEW_POSTER. URL_ABOUT_US
 * and URL_LIBRARY_TITLE match DesignRequestApi, and URL_LIST_CIRCLE matches CircleRequestApi.
 * URL_BIND_DEVICE_IMAGE shares its path with the recharge and register agreement constants. A
 * change to any of these endpoints has to be made in every copy.
 */
public class HomeRequestApi extends BaseRequestApi {
    /**
     * 资讯标题列表
     */
    public static final String URL_INFORMATION_TITLE = "/api/v1/5c98e475427d2";
    /**
     * 资讯列表
     */
    public static final String URL_INFORMATION_LIST = "/api/v1/63437e2f511cf";

    /**
     * 资讯banner
     */
    public static final String URL_INFORMATION_BANNER = "/api/v1/5c94aa1a043e7";

    /**
     * 积分商城列表
     */
    public static final String URL_CLASSIFY_GOODS_LIST = "/api/v1/5db113922d297";

    /**
     * 文章列表
     */
    public static final String URL_ARTICLE_LIST = "/api/v1/5d648c8d37977";

    /**
     * 文章详情
     */
    public static final String URL_ARTICLE_DETAILS = "/api/v1/5d64a46459991";


    /**
     * 图库标题列表
     */
    public static final String URL_LIBRARY_TITLE = "/api/v1/63439519c4b8f";

    /**
     * 海报列表
     */
    public static final String URL_POSTERS_LIST = "/api/v1/63437e0c65911";

    /**
     * 海报点赞
     */
    public static final String URL_POSTERS_LIKE = "/api/v1/5f4a19845938a";


    /**
     * 海报详情
     */
    public static final String URL_POSTERS_DETAILS = "/api/v1/63437df8dfb7c";


    /**
     * 海报收藏
     */
    public static final String URL_POSTERS_COLLECTION = "/api/v1/63565a0567bb5";


    /**
     * 模特绑定海报
     */
    public static final String URL_BIND_DEVICE = "/api/v1/6139def366c88";

    /**
     * 模特替换海报
     */
    public static final String URL_REPLACE_POSTER = "/api/v1/613f16510a7f8";

    /**
     * 模特删除海报
     */
    public static final String URL_DELETE_POSTER = "/api/v1/613f0a3b249f0";

    /**
     * 修改销量时间方案
     */
    public static final String URL_PUT_ON = "/api/v1/63452a8088b89";

    /**
     * 修改设备昵称
     */
    public static final String URL_MODIFY_DEVICE_NAME = "/api/v1/6139dca0be2f8";

    /**
     * 海报排行
     */
    public static final String URL_POSTER_RANKLIST = "/api/v1/6343b0a660725";

    /**
     * 绑定模特图片
     */
    public static final String URL_BIND_DEVICE_IMAGE = "/api/v1/5d63befcb25d9";


    /**
     * 获取当前用绑定的设备
     */
    public static final String URL_GETS_CURRENT_USER_EQUIPMENT = "/api/v1/613f0dc8b90f0";

    /**
     * 模特绑定市
     */
    public static final String URL_BIND_CITY = "/api/v1/61556a0d72420";


    /**
     * 获取未读接口
     */
    public static final String URL_USER_UNREAD = "/api/v1/5e4a028c4dcc4";


    /**
     * 关于我们
     */
    public static final String URL_ABOUT_US = "/api/v1/60d9aaf19f356";

    /**
     * 查询圈子列表
     */
    public static final String URL_LIST_CIRCLE = "/api/v1/634d192313fef";



    /**
     * 访问设备
     */
    public static final String URL_ACCESS_TO_EQUIPMENT = "/api/v1/613eee2283d60";


    /**
     * 经典案例图片
     */
    public static final String URL_CLASSIC_CASE = "/api/v1/613ad4e0952b8";

    /**
     * 关键词查询提示词
     */
    public static final String URL_KEYWORD_FIND = "/api/v1/634525f028a1d";
}
