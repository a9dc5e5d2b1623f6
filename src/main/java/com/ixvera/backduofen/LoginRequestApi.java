/*
 * Relative API paths for sign-in, registration, password reset and third-party login, resolved
 * through BaseRequestApi.getUrl.
 */
package com.ixvera.backduofen;

import com.ixvera.backduofen.base.app.BaseRequestApi;

/**
 * URL_LOGIN_CODE and URL_REGISTER share one path, as do URL_AGREEMENT_REGISTER and
 * URL_RECHARGE_PROTOCOL, so each pair calls the same endpoint.
 */
public class LoginRequestApi extends BaseRequestApi {
    /**
     * 获取验证码
     */
    public static final String URL_CODE = "/api/v1/5b5bdc44796e8";

    /**
     * 登陆/注册
     */
    public static final String URL_LOGIN = "/api/v1/5c78dbfd977cf";

    /**
     * 忘记密码
     */
    public static final String URL_FORGET_PWD = "/api/v1/5caeeba9866aa";

    /**
     * 登陆 验证码
     */
    public static final String URL_LOGIN_CODE = "/api/v1/5c78dca45ebc1";

    /**
     * 注册用户
     */
    public static final String URL_REGISTER = "/api/v1/5c78dca45ebc1";

    /**
     * 微信登陆
     */
    public static final String URL_WX_LOGIN = "/api/v1/5d7660a421e69";

    /**
     * 第三方登陆
     */
    public static final String URL_SOCIAL_LOGIN = "/api/v1/5d7757d28d076";

    /**
     * 注册协议
     */
    public static final String URL_AGREEMENT_REGISTER = "/api/v1/5d63befcb25d9";

    /**
     * 充值协议
     */
    public static final String URL_RECHARGE_PROTOCOL = "/api/v1/5d63befcb25d9";


}
