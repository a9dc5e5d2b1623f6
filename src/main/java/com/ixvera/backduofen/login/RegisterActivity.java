/*
 * Code-entry screen that finishes phone login. It takes the phone number, and an optional
 * prefilled code, from the launching intent, and starts the resend countdown at once because
 * LoginActivity has just had a code sent. When the PasswordView input is complete, or Enter is
 * pressed, the phone and code go to LoginPresenter. The resend button checks the number again and
 * asks CodePresenter for a new code. A login response with data saves the phone, stores the user
 * info and refreshes the request headers before the screen closes.
 */
package com.ixvera.backduofen.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.utils.CommonConfig;
import com.ixvera.backduofen.base.view.PasswordView;
import com.ixvera.backduofen.login.bean.CodeResponse;
import com.ixvera.backduofen.login.bean.LoginResponse;
import com.ixvera.backduofen.login.presenter.CodePresenter;
import com.ixvera.backduofen.login.presenter.ICodeView;
import com.ixvera.backduofen.login.presenter.ILoginView;
import com.ixvera.backduofen.login.presenter.LoginPresenter;
import com.ixvera.base.utils.LogingTimerUtil;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.base.utils.StringUtils;

/**
 * 描述: 注册
 */
public class RegisterActivity extends BaseActivity implements ILoginView, ICodeView {

    @BindView(R2.id.edt_code)
    PasswordView edtCode;
    @BindView(R2.id.edt_phone)
    TextView edtPhone;
    @BindView(R2.id.tv_code)
    TextView tv_code;

    private String phone;
    private String code;
    private LoginPresenter mPresenter;
    private CodePresenter mCodePresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mPresenter = new LoginPresenter(this);
        mCodePresenter = new CodePresenter(this);

        phone = getIntent().getStringExtra("phone");
        edtPhone.setText(phone);
        // LoginActivity only puts "phone", so on that path this is empty and the code field starts
        // blank.
        code = getIntent().getStringExtra("code");
        if (!StringUtils.isEmpty(code)) {
            edtCode.setPassword(code);
        }

        // The countdown runs on tv_code, and it starts here because a code was sent just before
        // this screen opened.
        new LogingTimerUtil(tv_code).timers();

        edtCode.setPasswordListener(new PasswordView.PasswordListener() {

            @Override
            public void passwordChange(String p) {
            }

            @Override
            public void passwordClear() {
            }

            @Override
            public void passwordComplete() {
                // The phone comes from the read-only TextView filled from the intent, so it is the
                // same number the code was sent to.
                mPresenter.codeLoginRequest(edtPhone.getText().toString(), edtCode.getPassword());
            }

            @Override
            public void keyEnterPress(String password, boolean enterPressed) {
                // The listener also fires when enterPressed is false, and those calls are ignored
                // so only a real Enter submits.
                if (enterPressed) {
                    mPresenter.codeLoginRequest(edtPhone.getText().toString(), edtCode.getPassword());
                }
            }
        });
    }

    @OnClick({R2.id.rl_back, R2.id.tv_code})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_code) {
            String phone = edtPhone.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!StringUtils.isMobileNO(phone)) {
                showToast("手机号码格式不正确");
                return;
            }
            // Uses the same request type and empty third argument as LoginActivity, so a resend
            // asks for the same kind of code.
            mCodePresenter.codeRequest(edtPhone.getText().toString().trim(), "3","");
        }
    }

    @Override
    public void getCodeResponse(CodeResponse response) {
        if (response != null) {
            showToast(response.msg);
            if (response.code == 1) {
                // The countdown restarts only after the server accepts the request; on failure the
                // message is shown and the button stays as it was.
                new LogingTimerUtil(tv_code).timers();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this class's @BindView fields (edtCode, edtPhone, tv_code) to the layout.
        ButterKnife.bind(this);
    }

    @Override
    public void getLoginResponse(LoginResponse response) {
        if (response != null) {
            showToast(response.msg);
            // A response without data only shows its message, and the user stays on this screen to
            // try again.
            if (response.data != null) {
                // Saving the number here is what lets LoginActivity prefill it on the next visit.
                SPUtils.getInstance().put(mActivity, "Login_phone", edtPhone.getText().toString());
                AccountManger.getInstance().setUserInfo(response.data.userinfo);
                // Runs after setUserInfo, so headers built from AccountManger use the newly
                // logged-in user.
                CommonConfig.setHeaders();
                finish();
            }
        }
    }

    @Override
    protected void getIntentData(Intent intent) {

    }
}
