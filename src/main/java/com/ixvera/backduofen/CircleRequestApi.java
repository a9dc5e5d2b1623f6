/*
 * Relative API paths for the circle post, comment and event screens, with no behaviour of their
 * own; callers turn a path into a full address with BaseRequestApi.getUrl, as GuidePageActivity
 * does.
 */
package com.ixvera.backduofen;

import com.ixvera.backduofen.base.app.BaseRequestApi;

/**
 * Some paths are shared with other classes. URL_LIST_CIRCLE equals HomeRequestApi's, and
 * URL_LIBRARY_TITLE equals both HomeRequestApi's and DesignRequestApi's, so changing one of these
 * endpoints means changing every copy. These are compile-time constants, so using classes hold the
 * literal value.
 */
public class CircleRequestApi extends BaseRequestApi {
    /**
     * 圈子列表
     */
    public static final String URL_LIST_CIRCLE = "/api/v1/634d192313fef";
    /**
     * 帖子评论列表
     */
    public static final String URL_LIST_COMMENT = "/api/v1/634d1d744c902";
    /**
     * 获取抽屉帖子评论所有的帖子
     */
    public static final String URL_CIRCLE_COMMENT_ALL = "/api/v1/63510c0d2a1ad";
    /**
     * 举报原因列表
     */
    public static final String URL_CIRCLE_REPORT_LIST = "/api/v1/63523fe94e3ba";
    /**
     * 举报帖子
     */
    public static final String URL_CIRCLE_REPORT = "/api/v1/634d1ae324d58";
    /**
     * 帖子点赞/取消点赞
     */
    public static final String URL_CIRCLE_LIKE = "/api/v1/634d19c282d4a";
    /**
     * 帖子评论
     */
    public static final String URL_ADD_COMMENT = "/api/v1/634d1cda9d502";

    /**
     * 图库标题列表
     */
    public static final String URL_LIBRARY_TITLE = "/api/v1/63439519c4b8f";

    /**
     * 发布帖子
     */
    public static final String URL_ADD_CIRCLE = "/api/v1/634d04fbcdf13";

    /**
     * 帖子详情
     */
    public static final String URL_CIRCLE_DETAILS = "/api/v1/634e39ae95674";

    /**
     * 帖子是否关注
     */
    public static final String URL_CIRCLE_USER = "/api/v1/6455fc27ac5c6";

    /**
     * 帖子不喜欢
     */
    public static final String URL_CIRCLE_DONOT_LIKR = "/api/v1/635240093a4e9";

    /**
     * 帖子收藏
     */
    public static final String URL_CIRCLE_COLLECTION = "/api/v1/63565e2967130";

    /**
     * 帖子分享
     */
    public static final String URL_CIRCLE_ADD_SHEAR = "/api/v1/6358aa780ff4a";

    /**
     * 删除评论
     */
    public static final String URL_DELETE_COMMENT = "/api/v1/63e9d3c5dc74d";

    /**
     * 活动列表接口
     */
    public static final String URL_ACTIVITY_LIST = "/api/v1/6350f2bda8606";

    /**
     * 活动详情
     */
    public static final String URL_ACTIVITY_DETAIL = "/api/v1/6350f38fa2f54";

    /**
     * 参加活动
     */
    public static final String URL_ACTIVITY_JOIN = "/api/v1/6350f7fe22674";

}
