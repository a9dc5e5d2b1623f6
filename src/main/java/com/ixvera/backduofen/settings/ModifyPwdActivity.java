/*
 * Verifies the logged-in user's phone with an SMS code before one of three follow-up actions
 * chosen by the modifyType extra: 1 changes the login password, 2 sets or changes the payment
 * password, and any other value rebinds the phone. CodePresenter sends the code and check requests
 * and reports back through the ICodeView methods. A successful check then opens
 * ModifyPasswordActivity, shows PasswordDialog, or opens ModifyPhoneActivity. The phone used in
 * requests comes from the user info cached at start-up, and the screen closes when none is cached.
 */
package com.ixvera.backduofen.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.base.view.PasswordView;
import com.ixvera.backduofen.mine.dialog.PasswordDialog;
import com.ixvera.backduofen.settings.bean.CheckPayPassBean;
import com.ixvera.backduofen.settings.presenter.PayPasswordPresenter;
import com.ixvera.backduofen.settings.bean.CodeResponse;
import com.ixvera.backduofen.settings.presenter.CodePresenter;
import com.ixvera.backduofen.settings.presenter.ICodeView;
import com.ixvera.base.utils.TimerUtil;
import com.ixvera.network.noHttp.bean.BaseResponse;

@Route(path = "/settings/modifyPwd")
public class ModifyPwdActivity extends BaseActivity implements ICodeView {

    @BindView(R2.id.et_text)
    PasswordView etText;
    @BindView(R2.id.tv_phone_number)
    TextView tvPhone;
    @BindView(R2.id.tv_change_password_code)
    TextView tvPhangePasswordCode;
    @BindView(R2.id.btn_next)
    Button btnNext;

    private CodePresenter codePresenter;
    private String phone = "";
    /**
     * Read from the modifyType extra. It stays 0 without extras, which falls into the phone
     * branches.
     */
    private int mType;
    /**
     * In payment-password mode, 1 picks the modify title and any other value picks the set title.
     */
    private int isModify;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void getIntentData(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mType = extras.getInt("modifyType");
            isModify = extras.getInt("isModify");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        if (mType == 1) {
            initTitle("修改密码");
        } else if (mType == 2) {
            if (isModify == 1) {
                initTitle("修改支付密码");
            } else {
                initTitle("设置支付密码");
            }
        } else {
            initTitle("修改绑定手机号");
        }

        // Requests use the full _mobile, while the label shows mobile, which ModifyPhoneActivity
        // stores in masked form.
        UserInfo userInfo = AccountManger.getInstance().getUserInfo();
        if (userInfo != null) {
            phone = userInfo._mobile;
            tvPhone.setText(userInfo.mobile + "");
        } else {
            toast("请先登录");
            finish();
        }
        codePresenter = new CodePresenter(this);
    }


    @OnClick({R2.id.tv_change_password_code, R2.id.btn_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The code type sent follows mType: "2" for password, "4" for payment password and phone,
        // the type they are checked with below.
        if (id == R.id.tv_change_password_code) {
            if (mType == 1) {
                codePresenter.codeRequest(phone, "2");
            } else if (mType == 2) {
                codePresenter.codeRequest(phone, "4");
            } else {
                codePresenter.codeRequest(phone, "4");
            }
        } else if (id == R.id.btn_next) {
            // An empty field asks the user to get a code first, and fewer than four characters
            // counts as a wrong code.
            String code = etText.getPassword().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请先获取验证码");
                return;
            } else if (code != null && code.length() < 4) {
                toast("验证码不正确");
                return;
            }
            // Only mode 1 checks against type 2; payment password and phone both check against 4,
            // matching the types their codes were requested with.
            if (mType == 1) {
                codePresenter.checkCode(phone, code, 2);
            } else {
                codePresenter.checkCode(phone, code, 4);
            }
        }
    }

    /**
     * 获取验证码返回
     *
     * @param response
     */
    @Override
    public void getCodeResponse(CodeResponse response) {
        // Shows the server message and starts the countdown on the get-code button for any
        // non-null response, without looking at its code.
        if (response != null) {
            showToast(response.msg);
            TimerUtil timerUtil = new TimerUtil(tvPhangePasswordCode);
            //启动倒计时
            timerUtil.timers();
        }
    }

    /**
     * 验证码验证返回
     *
     * @param response
     */
    @Override
    public void checkCodeResponse(BaseResponse response) {
        // The code is read again from the field when the response arrives and is passed on with
        // the phone. Type 2 is fixed here whatever mType is.
        String code = etText.getPassword().trim();
        if (response.code == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("code", code);
            bundle.putInt("type", 2);
            openActivity(ModifyPasswordActivity.class, bundle);
            finish();
        } else {
            toast(response.msg);
        }
    }

    /**
     * 手机验证码验证返回
     *
     * @param response
     */
    @Override
    public void checkPhoneCodeResponse(BaseResponse response) {
        String code = etText.getPassword().trim();
        // Payment-password mode is tested first, so a successful check with mType 2 never reaches
        // the phone branch.
        if (response.code == 1 && mType == 2) {
            // the phone is verified: the pay password is entered in PasswordDialog and set
            new PasswordDialog(this, password -> new PayPasswordPresenter(this).setPayPassword(password, new CommonBack<CheckPayPassBean>() {
                @Override
                public void getSucc(CheckPayPassBean data) {
                    // getFalg() equal to 1 means the password was set, and only then does the
                    // screen close; any other value leaves it open.
                    showToast(data.getFalg() == 1 ? "支付密码设置成功" : "支付密码设置失败");
                    if (data.getFalg() == 1) finish();
                }

                @Override
                public void getError(int code, String error) {
                    showToast(error);
                }
            })).show();
        } else if (response.code == 1) {
            // The verified code and isSet flag go to ModifyPhoneActivity, and this screen
            // finishes, so going back skips it.
            Bundle phoneBundle = new Bundle();
            phoneBundle.putBoolean("isSet", true);
            phoneBundle.putString("code", code);
            openActivity(ModifyPhoneActivity.class, phoneBundle);
            finish();
        } else {
            toast(response.msg);
        }
    }

}
