/*
 * Runs the Umeng share SDK's WeChat callback handling under this package's wxapi entry activity,
 * adding no behavior of its own.
 */
package com.ixvera.backduofen.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
