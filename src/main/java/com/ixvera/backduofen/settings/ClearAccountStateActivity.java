/*
 * Shows the account-closing screen with the reason passed in the "data" extra, prefixed by
 * "注销理由:", and closes when the back area is tapped.
 */
package com.ixvera.backduofen.settings;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.base.utils.StringUtils;

public class ClearAccountStateActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clear_account_state;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("注销账号");
        String data = getIntent().getStringExtra("data");
        // An empty or absent extra leaves tvName with its layout text.
        if (!StringUtils.isEmpty(data)) {
            tvName.setText("注销理由:" + data);
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
