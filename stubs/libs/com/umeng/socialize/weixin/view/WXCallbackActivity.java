// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served. WeChat starts
// the app's wxapi.WXEntryActivity, a subclass of this, with the answer to a request.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hands WeChat's answer to a share to the listener of the ShareAction that sent it, then
 * finishes. An intent that is not from WeChat finishes it at once.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private static SHARE_MEDIA pendingPlatform;
    private static UMShareListener pendingListener;

    private IWXAPI api;

    /** Called by ShareAction before its request goes to WeChat. */
    public static void setPendingShare(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PlatformConfig.getWeixinAppId());
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        UMShareListener listener = pendingListener;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && listener != null) {
            pendingListener = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onResult(pendingPlatform);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel(pendingPlatform);
            } else {
                listener.onError(pendingPlatform, new Throwable(resp.errStr));
            }
        }
        finish();
    }
}
