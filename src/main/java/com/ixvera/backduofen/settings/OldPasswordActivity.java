/*
 * Changes the login password given the old one. The three fields are read when submit is pressed,
 * checked for emptiness in order and for a matching confirmation, then posted in one request. A
 * response code of 1 shows success and closes the screen; other codes show the server message. The
 * back area also closes the screen.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;

@Route(path = "/settings/modify_old")
public class OldPasswordActivity extends BaseActivity {

    @BindView(R2.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R2.id.edt_modify_old_password)
    EditText edtModifyOldPassword;
    @BindView(R2.id.edt_modify_new_password)
    EditText edtModifyNewPassword;
    @BindView(R2.id.edt_modify_password)
    EditText edtModifyPassword;
    @BindView(R2.id.tv_modify_password_submit)
    TextView tvModifyPasswordSubmit;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_old_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("修改密码");
    }

    @OnClick({R2.id.rl_back, R2.id.tv_modify_password_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_modify_password_submit) {
            String oldPassword = edtModifyOldPassword.getText().toString().trim();
            String newPssword = edtModifyNewPassword.getText().toString().trim();
            String modifyPassword = edtModifyPassword.getText().toString().trim();
            // Checks run old, new, confirmation, then match, so only the first problem is
            // reported. For a new password abc and a confirmation abd, only the mismatch message
            // shows.
            if (StringUtils.isEmpty(oldPassword)) {
                toast("请输入原密码");
                return;
            }
            if (StringUtils.isEmpty(newPssword)) {
                ToastUtils.show(mActivity,"请输入新密码");
                return;
            }
            if (StringUtils.isEmpty(modifyPassword)) {
                ToastUtils.show(mActivity,"请输入确认密码");
                return;
            }
            // The comparison is exact after trimming, so a difference in letter case alone counts
            // as a mismatch.
            if (!newPssword.equals(modifyPassword)) {
                ToastUtils.show(mActivity,"两次密码输入不一致");
                return;
            }
            // The new password goes in password, the old one in security_code, and the
            // confirmation in password_code.
            ProRequest.get(mActivity)
                    .setUrl(SettingsRequestApi.getUrl("/api/v1/5da9ab4c4c7af"))
                    .addParam("password", newPssword)
                    .addParam("security_code", oldPassword)
                    .addParam("password_code", modifyPassword)
                    .build()
                    .postAsync(new ICallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // Only code 1 counts as success; any other code keeps the screen open
                            // with the server's message.
                            if (baseResponse.code == 1) {
                                toast("密码修改成功");
                                finish();
                            } else {
                                toast(baseResponse.msg);
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {

                        }
                    });
        }
    }
}
