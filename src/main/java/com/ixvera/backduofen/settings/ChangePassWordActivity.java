/*
 * Menu screen offering two ways to change the password. The old-password row opens
 * ChangeOldPasswordActivity with no extras. The mobile-number row opens ModifyPwdActivity with
 * modifyType 1 and isModify 1, the same pair AccountSafeActivity sends for its password row.
 * rl_back closes the screen.
 */
package com.ixvera.backduofen.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;

public class ChangePassWordActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.llyt_title)
    LinearLayout llytTitle;
    @BindView(R.id.tv_old_password_modification)
    TextView tvOldPasswordModification;
    @BindView(R.id.tv_mobile_number_modification)
    TextView tvMobileNumberModification;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_pass_word;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        centerTitle.setText("修改密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the annotated fields and click bindings once the base onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_old_password_modification, R.id.tv_mobile_number_modification})
    public void onClick(View view) {
        // Declared once and assigned only in the case that needs extras.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();

                break;
            case R.id.tv_old_password_modification:
                // No Bundle here; ChangeOldPasswordActivity's getIntentData reads nothing.
                openActivity(ChangeOldPasswordActivity.class);

                break;
            case R.id.tv_mobile_number_modification:
                bundle = new Bundle();
                // The Bundle carries int keys, so the receiver must read them with getInt.
                bundle.putInt("modifyType", 1);
                bundle.putInt("isModify",1);
                openActivity(ModifyPwdActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void getIntentData(Intent intent) {

    }
}
