/*
 * Resets a forgotten password. The user enters a phone number, requests an SMS code through
 * CodePresenter, then submits the phone, code and new password through ForgetPresenter. Both
 * buttons share one click handler that checks the phone first. The presenters answer through
 * getCodeResponse and getForgetResponse, which show the server message and act further only on
 * code 1.
 */
package com.ixvera.backduofen.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.login.bean.CodeResponse;
import com.ixvera.backduofen.login.presenter.CodePresenter;
import com.ixvera.backduofen.login.presenter.ForgetPresenter;
import com.ixvera.backduofen.login.presenter.ICodeView;
import com.ixvera.backduofen.login.presenter.IForgetView;
import com.ixvera.base.utils.LogingTimerUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.noHttp.bean.BaseResponse;

/**
 * 描述: 忘记密码, sets a new password for a phone with an SMS code.
 */
@Route(path = "/login/forget")
public class ForgetActivity extends BaseActivity implements IForgetView, ICodeView {
    @BindView(R2.id.edt_phone)
    EditText edtPhone;
    @BindView(R2.id.edt_code)
    EditText edtCode;
    @BindView(R2.id.tv_code)
    TextView tvCode;
    @BindView(R2.id.edt_password)
    EditText edtPassword;

    private ForgetPresenter mPresenter;
    private CodePresenter mCodePresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("忘记密码");
        // Each presenter gets this activity as its view, which is how its results come back here.
        mPresenter = new ForgetPresenter(this);
        mCodePresenter = new CodePresenter(this);
        // A logged-in user's own phone is filled in.
        UserInfo userInfo = AccountManger.getInstance().getUserInfo();
        if (userInfo != null && !StringUtils.isEmpty(userInfo._mobile)) {
            edtPhone.setText(userInfo._mobile);
        }
    }

    @OnClick({R2.id.tv_code, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        // The phone is checked for both buttons, so neither a code nor a reset is requested for an
        // empty or malformed number.
        String phone = edtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            showToast("手机号码格式不正确");
            return;
        }
        if (view.getId() == R.id.tv_code) {
            // "2" is the password code type.
            mCodePresenter.codeRequest(phone, "2", "");
            return;
        }
        // The code and password are checked only on confirm, in this order; the first empty one
        // stops the request with its own toast.
        String code = edtCode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        String password = edtPassword.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            showToast("请输入新密码");
            return;
        }
        mPresenter.forgetRequest(phone, code, password);
    }

    @Override
    public void getCodeResponse(CodeResponse response) {
        showToast(response.msg);
        if (response.code == 1) {
            // On code 1, LogingTimerUtil runs on the code button; any other code only shows the
            // message, leaving the button as it was.
            new LogingTimerUtil(tvCode).timers();
        }
    }

    @Override
    public void getForgetResponse(BaseResponse response) {
        showToast(response.msg);
        if (response.code == 1) {
            // Success closes the screen; on failure it stays open with the entered values, ready
            // for another try.
            finish();
        }
    }
}
