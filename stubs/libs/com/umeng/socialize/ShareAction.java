// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served. Only web pages
// to WeChat chats and Moments; the request goes to the served WeChat SDK, and WeChat's answer
// comes back through WXCallbackActivity.
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Loads the thumbnail off the main thread, then sends the page to WeChat. Without WeChat, or
     * when WeChat takes no request, the listener gets onError at once.
     */
    public void share() {
        new Thread(() -> {
            UMImage thumb = web.getThumbImage();
            byte[] thumbData = thumb == null ? null : thumb.asBinImage();
            activity.runOnUiThread(() -> send(thumbData));
        }).start();
    }

    private void send(byte[] thumbData) {
        // no signature check: the package is asked for, not its certificate
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PlatformConfig.getWeixinAppId(), false);
        if (!api.isWXAppInstalled()) {
            listener.onError(platform, new Throwable("未安装微信"));
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(web.toUrl()));
        // WeChat refuses a title over 512 bytes or a description over 1024 (UTF-8).
        msg.title = cut(web.getTitle(), 170);
        msg.description = cut(web.getDescription(), 340);
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WXCallbackActivity.setPendingShare(platform, listener);
        if (!api.sendReq(req)) {
            WXCallbackActivity.setPendingShare(null, null);
            listener.onError(platform, new Throwable("发送失败"));
        }
    }

    private static String cut(String s, int max) {
        return s == null || s.length() <= max ? s : s.substring(0, max);
    }
}
