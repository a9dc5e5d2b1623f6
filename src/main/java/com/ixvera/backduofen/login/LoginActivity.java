/*
 * Phone-entry screen that asks the server for a verification code before moving on to
 * RegisterActivity. At start it prefills the last phone saved under "Login_phone", which
 * RegisterActivity writes after a successful login. A text watcher enables the sign button only
 * while the text is a valid mobile number. A keyboard listener lifts the button above the soft
 * keyboard. A click checks the number again and sends it through CodePresenter, and
 * getCodeResponse opens RegisterActivity only when the response code is 1.
 */
package com.ixvera.backduofen.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.login.bean.CodeResponse;
import com.ixvera.backduofen.login.presenter.CodePresenter;
import com.ixvera.backduofen.login.presenter.ICodeView;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.base.utils.StringUtils;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 描述: 登录
 */
public class LoginActivity extends BaseActivity implements ICodeView {
    @BindView(R2.id.edt_phone)
    EditText edtPhone;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.ll_sign)
    LinearLayout llSign;

    private boolean isTreaty = false;
    private CodePresenter mCodePresenter;

    @Override

    protected void initPUserInfo() {
        super.initPUserInfo();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The cast assumes the stored value is a String; the "" default leaves the button in
        // whatever state the layout gives it.
        String phone = (String) SPUtils.getInstance().get(mActivity, "Login_phone", "");
        if (!StringUtils.isEmpty(phone)) {
            edtPhone.setText(phone);
            edtPhone.setSelection(phone.length());
            // setText above runs before the watcher is added, so the watcher never sees the
            // prefilled number and the button has to be enabled here by hand.
            llSign.setBackgroundResource(R.drawable.shape_main_22radius);
            llSign.setEnabled(true);
        }

        mCodePresenter = new CodePresenter(this);

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // The watcher checks the raw text, while the click handler trims it first, so a
                // number with surrounding spaces keeps the button disabled.
                if (StringUtils.isEmpty(phone) || !StringUtils.isMobileNO(phone)) {
                    llSign.setBackgroundResource(R.drawable.shape_adb1b3_22radius);
                    llSign.setEnabled(false);
                } else {
                    llSign.setBackgroundResource(R.drawable.shape_main_22radius);
                    llSign.setEnabled(true);
                }
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                Log.e("api", "onSoftInputChanged: " + height);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSign.getLayoutParams();
                // Heights of 100 or less count as a closed keyboard, so small layout shifts do not
                // move the button. For example, a height of 800 sets the bottom margin to 800, and
                // 0 resets it to 100dp.
                if (height > 100) {
                    //软键盘开启
                    Log.e("api", "onGlobalLayout: 软键盘开启");
                    layoutParams.bottomMargin = height;
                } else {
                    //软键盘收起
                    Log.e("api", "onGlobalLayout: 软键盘收起");
                    layoutParams.bottomMargin = DensityUtil.dp2px(100f);
                }
                // The edited params object only takes effect once it is set back on the view.
                llSign.setLayoutParams(layoutParams);
            }
        });
    }

    @OnClick({R2.id.ll_sign, R2.id.rl_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.ll_sign) {
            // The button can be enabled by the prefill path, so empty and badly formatted numbers
            // are still rejected here before any request is sent.
            String phone = edtPhone.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!StringUtils.isMobileNO(phone)) {
                showToast("手机号码格式不正确");
                return;
            }
            mCodePresenter.codeRequest(edtPhone.getText().toString().trim(), "3", "");
        }
    }

    @Override
    protected boolean setStatusBarTrans() {
        return true;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    public void getCodeResponse(CodeResponse response) {
        // The server message is shown for every response, but only code 1 moves on; any other code
        // leaves the user here to retry.
        showToast(response.msg);
        if (response.code == 1) {
            Bundle bundle = new Bundle();
            // RegisterActivity reads this "phone" extra and shows it as the number the code is
            // checked against.
            bundle.putString("phone", edtPhone.getText().toString());
            openActivity(RegisterActivity.class, bundle);
            // This screen is closed so that going back from RegisterActivity does not return to
            // it.
            finish();
        }
    }
}
