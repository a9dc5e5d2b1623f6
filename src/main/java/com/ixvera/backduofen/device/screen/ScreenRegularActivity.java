package com.ixvera.backduofen.device.screen;

import android.os.Bundle;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.home.R;

/**
 * The projection rules that ProjectionScreenActivity's "规则" opens: a titled page of text.
 */
public class ScreenRegularActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_screen_regular;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("投屏规则");
    }
}
