// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served. The real call
// also takes the WeChat app secret, used only to fetch user info after a login, which the
// stand-in does not do.
package com.umeng.socialize;

/** The WeChat app id used by ShareAction and WXCallbackActivity. */
public class PlatformConfig {
    private static String weixinAppId;

    public static void setWeixin(String appId) {
        weixinAppId = appId;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
