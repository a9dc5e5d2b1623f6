/*
 * Declares relative endpoint paths for account and settings features as constants, with no methods
 * or state of its own. Callers pass a path through the inherited getUrl, as PopDeal does with
 * URL_AGREEMENT_REGISTER plus a category_id.
 */
package com.ixvera.backduofen;

import com.ixvera.backduofen.base.app.BaseRequestApi;

/**
 * URL_UPLOAD_IMG and URL_UPLOAD share a path, as do URL_CHANGE_PWD and URL_CHANGE_PASSWORD, so
 * editing one leaves the other unchanged. URL_UPLOAD_IMG also matches
 * MineRequestApi.URL_UPLOAD_IMG, and URL_AGREEMENT_REGISTER matches
 * MineRequestApi.URL_ADVERTISING.
 */
public class SettingsRequestApi extends BaseRequestApi {

    /**
     * 获取验证码
     */
    public static final String URL_CODE = "/api/v1/5b5bdc44796e8";
    /**
     * 忘记密码
     */
    public static final String URL_FORGET_PWD = "/api/v1/5caeeba9866aa";

    /**
     * 上传文件
     */
    public static final String URL_UPLOAD_IMG = "/api/v1/5d5fa8984f0c2";
    /**
     * 上传文件
     */
    public static final String URL_UPLOAD = "/api/v1/5d5fa8984f0c2";
    /**
     * oss临时授权访问接口 上传视频相册
     */
    public static final String URL_OSS_ACCESS_TO_UPLOAD_DOCUMENTS = "/api/v1/60e02e247b18e";

    /**
     * 修改手机号
     */
    public static final String URL_MODIFY_PHONE = "/api/v1/5f6c915d69d1f";
    /**
     * 注册协议
     */
    public static final String URL_AGREEMENT_REGISTER = "/api/v1/5d63befcb25d9";
    /**
     * 意见反馈类型
     */
    public static final String URL_FEEDBACK_TYPE = "/api/v1/5d63ba953ee01";

    /**
     * 修改密码
     */
    public static final String URL_CHANGE_PWD = "/api/v1/5da9ab4c4c7af";

    /**
     * 修改密码
     */
    public static final String URL_CHANGE_PASSWORD = "/api/v1/5da9ab4c4c7af";

    /**
     * 反馈列表
     */
    public static final String URL_FEEDBACK_RECORD = "/api/v1/5cb97ad30ea88";

    /**
     * 相关检查
     */
    public static final String URL_CHECK = "/api/v1/5f6db4db8abcf";
    /**
     * 检查更新
     */
    public static final String URL_CHECK_UPDATE = "/api/v1/5f3de8d284639";
    /**
     * 意见反馈添加
     */
    public static final String URL_FEEDBACK_TO = "/api/v1/5cc3f28296cf0";
    /**
     * 设置修改支付密码
     */
    public static final String URL_SET_MODIFY_PWD_PAY = "/api/v1/5f69e0271835d";
    /**
     * 修改支付密码
     */
    public static final String URL_MODIFY_PWD_PAY = "/api/v1/60cc7440e5f35";
    /**
     * 关于我们
     */
    public static final String URL_ABOUT_US = "/api/v1/60e561cd51d26";
    /**
     * 联系我们
     */
    public static final String URL_CONTACT_US = "/api/v1/5f802beb5cb06";
    /**
     * 注销-账号状态
     */
    public static final String URL_CANCEL_ACCOUNT_STATE = "/api/v1/60fa2181a3e84";
    /**
     * 申请注销
     */
    public static final String URL_CLEAR_ACCOUNT_SUBMIT = "/api/v1/60fa21d76a8f1";

}
