/*
 * Holds relative endpoint paths as public static final String constants, with no methods or state
 * of its own. Each path is meant to be passed through the inherited getUrl before a ProRequest is
 * built, as PopDeal does with SettingsRequestApi.getUrl and SplashActivity does with
 * BaseRequestApi.getUrl. Every path but URL_NOTICE_DETAIL sits under /api/v1/, and that one sits
 * under /api/v2/. Several constants hold the same string, so they are separate names for one path,
 * not separate paths. URL_ABOUT_US here differs from SettingsRequestApi.URL_ABOUT_US.
 */
package com.ixvera.backduofen;

import com.ixvera.backduofen.base.app.BaseRequestApi;

/**
 * Shared paths to keep in mind when editing: URL_ATTENTION_LIST, URL_FENSI_LIST,
 * URL_CANCEL_OR_FOLLOW, URL_INVITE_SHARE, URL_INVITE_SHARE_URL and URL_ABOUT_US are one path. The
 * same holds for each of these pairs: URL_USER_MONEY and URL_USER_MONEY_DETAIL,
 * URL_USER_DISTRI_BUTION and URL_USER_VIRTUAL_MONEY_LIST, URL_WITHDRAW and URL_MY_MONEY_LIST,
 * URL_MESSAGE_TYPE and URL_MINE_MESSAGE, and URL_MINE_DELETE_COLLECTION and
 * URL_MINE_COLLECTION_CANCEL. Changing one string leaves its twins as they were. URL_UPLOAD_IMG
 * matches SettingsRequestApi.URL_UPLOAD_IMG, and URL_ADVERTISING matches
 * SettingsRequestApi.URL_AGREEMENT_REGISTER.
 */
public class MineRequestApi extends BaseRequestApi {

    /**
     * 获取短信验证码
     */
    public static final String URL_GET_CODE = "/api/v1/5fe465c1a1967";
    /**
     * 用户信息
     */
    public static final String URL_USER_INFORMATION = "/api/v1/5c78c4772da97";

    /**
     * 上传文件
     */
    public static final String URL_UPLOAD_IMG = "/api/v1/5d5fa8984f0c2";


    /**
     * 海报列表
     */
    public static final String URL_POSTERS_LIST = "/api/v1/63437e0c65911";

    /**
     * 视频-解析获取视频ID
     */
    public static final String URL_GET_VIDEO_ID = "/api/v1/61c12c940ed6b";

    /**
     * 上传视频
     */
    public static final String URL_UPLOAD_VIDEO = "/api/v1/61418efa222e0";

    /**
     * 获取圈子列表
     */
    public static final String URL_MY_CIRCLE = "/api/v1/634d127fd1ea5";

    /**
     * 关注列表
     */
    public static final String URL_ATTENTION_LIST = "/api/v1/60d9aaf19f356";

    /**
     * 粉丝列表
     */
    public static final String URL_FENSI_LIST = "/api/v1/60d9aaf19f356";

    /**
     * 用户信息修改
     */
    public static final String URL_USER_INFORMATION_UP = "/api/v1/5cb54af125f1c";

    /**
     * 用户分佣信息
     */
    public static final String URL_USER_DISTRI_BUTION = "/api/v1/5ff58181dfd63";

    /**
     * 用户钱包信息
     */
    public static final String URL_USER_MONEY = "/api/v1/5cc45274d6be9";

    /**
     * 提现规则
     */
    public static final String URL_WITHD_RAWRULE = "/api/v1/5ff560e8c3278";

    /**
     * 提现
     */
    public static final String URL_WITHDRAW = "/api/v1/5ce25d5e1ffb8";



    /**
     * 删除历史海报
     */
    public static final String URL_DELETE_POSTERS = "/api/v1/63437d90a77ad";

    /**
     *获取收益信息
     */
    public static final String URL_USER_MONEY_DETAIL = "/api/v1/5cc45274d6be9";

    /**
     * 获取多粉明细列表
     */
    public static final String URL_USER_VIRTUAL_MONEY_LIST = "/api/v1/5ff58181dfd63";

    /**
     * 多粉历史明细
     */
    public static final String URL_MY_MONEY_LIST = "/api/v1/5ce25d5e1ffb8";

    /**
     * 取消关注/关注
     */
    public static final String URL_CANCEL_OR_FOLLOW = "/api/v1/60d9aaf19f356";

    /**
     * 是否未读消息
     */
    public static final String URL_USER_UNREAD = "/api/v1/5e4a028c4dcc4";

    /**
     * 未读消息类型
     */
    public static final String URL_MESSAGE_TYPE = "/api/v1/5cc56966e9287";

    /**
     * 消息列表
     */
    public static final String URL_MINE_MESSAGE = "/api/v1/5cc56966e9287";

    /**
     * 消息-系统消息
     */
    public static final String URL_MINE_MESSAGE_SYSTEM = "/api/v1/618a38c0ca95f";

    /**
     * 消息
     */
    public static final String URL_SYSTEM_MESSAGE = "/api/v1/5d67ac9454d53";

    /**
     * 我的收藏列表
     */
    public static final String URL_MINE_COLLECTION = "/api/v1/5d89f2123b6be";

    /**
     * 删除收藏
     */
    public static final String URL_MINE_DELETE_COLLECTION = "/api/v1/5d8a1c18cf048";

    /**
     * 取消收藏
     */
    public static final String URL_MINE_COLLECTION_CANCEL = "/api/v1/5d8a1c18cf048";

    /**
     * 我的足迹列表
     */
    public static final String URL_MINE_FOOT_PRINT = "/api/v1/5ff4289075e49";

    /**
     * 删除足迹
     */
    public static final String URL_MINE_DELETE_FOOTSTEPS = "/api/v1/63462efcaba79";

    /**
     * 邀请分享
     */
    public static final String URL_INVITE_SHARE = "/api/v1/60d9aaf19f356";
    /**
     * 开通绑定分销业务
     */
    public static final String URL_AINDING_ACC = "/api/v1/60d31e71e231b";
    /**
     * 开通绑定分销业务数据
     */
    public static final String URL_AINDING_ACC_DATA = "/api/v1/60deb8f18df12";
    /**
     * 获取分享连接
     */
    public static final String URL_INVITE_SHARE_URL = "/api/v1/60d9aaf19f356";
    /**
     * 我的设备列表
     */
    public static final String URL_MY_DEVICE_LIST = "/api/v1/6140508b41ac8";
    /**
     * 绑定设备
     */
    public static final String URL_BIND_DEVICE = "/api/v1/6139def366c88";
    /**
     * 解绑设备
     */
    public static final String URL_UNBUNDLING_DEVICE = "/api/v1/6140547473b90";
    /**
     * 修改设备名称
     */
    public static final String URL_MODIFY_DEVICE_NAME = "/api/v1/6139dca0be2f8";
    /**
     * 关于我们
     */
    public static final String URL_ABOUT_US = "/api/v1/60d9aaf19f356";
    /**
     * 广告
     */
    public static final String URL_ADVERTISING = "/api/v1/5d63befcb25d9";
    /**
     * 广告接口
     */
    public static final String URL_ADVERTISING_APPLY = "/api/v1/6141b7a03a598";
    /**
     * 广告联系电话
     */
    public static final String URL_ADVERTISING_PHONE = "/api/v1/6141af344baf0";

    /**
     * 城市绑定
     */
    public static final String URL_BIND_CITY = "/api/v1/61556a0d72420";

    /**
     * 通知详情
     */
    public static final String URL_NOTICE_DETAIL = "/api/v2/6140182484082";
    /**
     * 文章详情
     */
    public static final String URL_ARTICLE_DETAILS = "/api/v1/618a3c1d7e4e6";

    /**
     * 视频列表
     */
    public static final String URL_VIDOE_LIST = "/api/v1/614039f2971f8";
    /**
     * 屏显视频
     */
    public static final String URL_SCREENCASET = "/api/v1/63469b20358c9";
    /**
     * 屏显视频列表
     */
    public static final String URL_SCREENCASET_LIST = "/api/v1/634528948ff4f";
    /**
     * 屏显视频删除
     */
    public static final String URL_SCREENCASET_DELETE = "/api/v1/63462bd3a9ef5";
    /**
     * 视频删除
     */
    public static final String URL_VIDEO_DELETE = "/api/v1/616fcd42e4ee1";
    /**
     * 删除圈子
     */
    public static final String URL_DEL_CIRCLE = "/api/v1/634d168f6b993";
}
