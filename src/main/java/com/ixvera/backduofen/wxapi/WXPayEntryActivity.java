/*
 * Receives WeChat payment results. The WeChat SDK's handleIntent parses the launching intent and
 * calls back onResp. onResp broadcasts the response on the default EventBus, shows a toast when
 * the payment is cancelled or fails, and closes the screen.
 */
package com.ixvera.backduofen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvera.base.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxAPI;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the API object created in onCreate, so a result delivered to an instance that is
        // already running is parsed too.
        wxAPI.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e("WXPayEntryActivity", "code=" + resp.errCode);
        // The raw response is posted for every outcome, and a success (errCode 0) also posts a
        // marker string; errCode -2 is the SDK's user-cancel code.
        EventBus.getDefault().post(resp);
        if (resp.errCode == 0) {
            EventBus.getDefault().post("微信支付");
            finish();
        } else if (resp.errCode == -2) {
            ToastUtils.showCustom(this, "取消支付");
            Log.e("WXPayEntryActivity", "取消支付");
		} else{
            ToastUtils.showCustom(this, "支付失败");
            Log.e("WXPayEntryActivity", "支付失败");
		}
		finish();
	}
}
