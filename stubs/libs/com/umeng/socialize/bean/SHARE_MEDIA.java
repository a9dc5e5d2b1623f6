// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served: only WeChat is
// there, through the served WeChat SDK.
package com.umeng.socialize.bean;

/** WEIXIN: a WeChat chat; WEIXIN_CIRCLE: WeChat Moments. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
