/*
 * Screen for changing the password by entering the old one. The finish button and the right title
 * both read three text fields and check them in a fixed order. Only when every check passes do
 * they send one asynchronous request. The first failing check shows a toast and stops, so the user
 * sees one problem at a time. The server's reply either closes the screen or shows its message.
 */
package com.ixvera.backduofen.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

public class ChangeOldPasswordActivity extends BaseActivity {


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
    @BindView(R.id.et_old_pass)
    EditText etOldPass;
    @BindView(R.id.et_new_pass)
    EditText etNewPass;
    @BindView(R.id.et_confirm_new_pass)
    EditText etConfirmNewPass;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_old_password;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        centerTitle.setText("修改密码");
    }

    /**
     * Finish and right_title share one case, so either starts the same submit path; rl_back just
     * closes the screen.
     */
    @OnClick({R.id.rl_back, R.id.tv_finish,
            R.id.right_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_finish:
            case R.id.right_title:
                String confirm = etConfirmNewPass.getText().toString();
                String newPass = etNewPass.getText().toString();
                String oldPass = etOldPass.getText().toString();
                // Empty fields are reported with the field's own hint text, checked in the order
                // old, new, then confirm.
                if (StringUtils.isEmpty(oldPass)) {
                    toast(etOldPass.getHint().toString());
                    return;
                }
                if (StringUtils.isEmpty(newPass)) {
                    toast(etNewPass.getHint().toString());
                    return;
                }
                if (StringUtils.isEmpty(confirm)) {
                    toast(etConfirmNewPass.getHint().toString());
                    return;
                }

                // Only the new password is length-checked. Fewer than 6 characters is refused, so
                // abc12 (5 characters) stops here before the numeric check.
                if (newPass.length() < 6) {
                    toast("请输入密码(6~12位字母+数字)");
                    return;
                }
                // A new password that StringUtils.isNumeric accepts gets the same message as a
                // short one.
                if (StringUtils.isNumeric(newPass)) {
                    toast("请输入密码(6~12位字母+数字)");
                    return;
                }
                // Compared only after the new password passes both format checks, so a mismatch is
                // reported last.
                if (!newPass.equals(confirm)) {
                    toast("密码不一致");
                    return;
                }

                // confirm is sent as confirmNewPwd, the new password under both password_code and
                // password, and the old one under security_code.
                ProRequest.get(this)
                        .setUrl(SettingsRequestApi.getUrl("/api/v1/5da9ab4c4c7af"))
                        .addParam("confirmNewPwd", confirm)
                        .addParam("password_code", newPass)
                        .addParam("password", newPass)
                        .addParam("security_code", oldPass)
                        .build()
                        .postAsync(new ICallback<MyBaseResponse>() {
                            @Override
                            public void onSuccess(MyBaseResponse response) {
                                // Success shows a toast and closes the screen. A server refusal
                                // keeps it open and shows response.msg, and a transport failure
                                // shows errorMsg.
                                if (response.isSucc()) {
                                    toast("修改成功");
                                    finish();
                                } else {
                                    toast(response.msg);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                toast(errorMsg);
                            }
                        });

                break;
        }
    }

    @Override
    protected void getIntentData(Intent intent) {

    }
}
