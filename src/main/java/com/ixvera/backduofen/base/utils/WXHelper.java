package com.ixvera.backduofen.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.ixvera.backduofen.AppApplication;
import com.ixvera.base.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Written for the missing original: shares a web page or an image to WeChat through the WeChat
 * SDK, to a chat (scene 0) or to the timeline (scene 1). What the SDK answers is what the person
 * sees: "未安装微信" when WeChat is not installed, "分享失败" when it takes no request. WeChat's
 * own answer comes back to wxapi.WXEntryActivity.
 */
public class WXHelper {
    private static final int THUMB_SIZE = 150;
    private static final WXHelper INSTANCE = new WXHelper();

    public static WXHelper shareInstance() {
        return INSTANCE;
    }

    /**
     * The page at url with its title and description; the thumbnail is loaded from thumbUrl off
     * the main thread, and left out when it cannot be loaded.
     */
    public void sendWebMessage(Context context, String title, String description, String thumbUrl,
                               String url, int scene) {
        IWXAPI api = api(context);
        if (api == null) {
            return;
        }
        new Thread(() -> {
            Bitmap thumb;
            try {
                thumb = Glide.with(context.getApplicationContext()).asBitmap().load(thumbUrl)
                        .submit(THUMB_SIZE, THUMB_SIZE).get();
            } catch (Exception e) {
                thumb = null;
            }
            Bitmap loaded = thumb;
            new Handler(Looper.getMainLooper()).post(() -> {
                WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
                msg.title = title;
                msg.description = description;
                if (loaded != null) {
                    msg.setThumbImage(loaded);
                }
                send(context, api, "webpage", msg, scene);
            });
        }).start();
    }

    /**
     * The image itself, with a copy 150 px wide as its thumbnail.
     */
    public void sendImgMessage(Context context, Bitmap bitmap, int scene) {
        IWXAPI api = api(context);
        if (api == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth()), true));
        send(context, api, "img", msg, scene);
    }

    private static IWXAPI api(Context context) {
        // no signature check: the package is asked for, not its certificate
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppApplication.APP_ID, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "未安装微信");
            return null;
        }
        return api;
    }

    private static void send(Context context, IWXAPI api, String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            ToastUtils.show(context, "分享失败");
        }
    }
}
