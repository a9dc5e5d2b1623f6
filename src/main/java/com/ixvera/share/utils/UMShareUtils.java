package com.ixvera.share.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.ixvera.backduofen.AppApplication;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares web pages to WeChat chats and Moments through the Umeng share API. The outcome comes
 * back as one message: "分享成功" on success, otherwise a failure or cancel text to show.
 */
public class UMShareUtils {
    private static final UMShareUtils INSTANCE = new UMShareUtils();

    public static UMShareUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the WeChat app id that share requests and the WeChat callback use.
     */
    public void initUm(Context context) {
        PlatformConfig.setWeixin(AppApplication.APP_ID);
    }

    /**
     * Shares to a WeChat chat. An empty imageUrl uses defaultThumb as the thumbnail.
     */
    public void shareUMWebToWx(Activity activity, String url, String title, String description,
                               String imageUrl, @DrawableRes int defaultThumb,
                               OnShareInfoListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, url, title, description, imageUrl, defaultThumb,
                listener);
    }

    /**
     * Shares to WeChat Moments, otherwise as shareUMWebToWx.
     */
    public void shareUMWebToWxCircle(Activity activity, String url, String title,
                                     String description, String imageUrl,
                                     @DrawableRes int defaultThumb, OnShareInfoListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, description, imageUrl,
                defaultThumb, listener);
    }

    private void shareWeb(Activity activity, SHARE_MEDIA platform, String url, String title,
                          String description, String imageUrl, int defaultThumb,
                          OnShareInfoListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, defaultThumb)
                : new UMImage(activity, imageUrl));
        new ShareAction(activity).setPlatform(platform).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        listener.onInfo("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        listener.onInfo(t.getMessage() == null ? "分享失败"
                                : "分享失败：" + t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        listener.onInfo("分享取消");
                    }
                }).share();
    }

    public interface OnShareInfoListener {
        void onInfo(String msg);
    }
}
