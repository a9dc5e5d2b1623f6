/*
 * Submits a password change through ModifyPasswordPresenter using the text of the two password
 * fields. The type read from the launching bundle picks the path: type 1 sends only the two
 * fields, and any other value also sends the phone and code from the same bundle. The presenter
 * answers through getSucc, which shows a success toast and closes the screen, or getError, which
 * shows the error and keeps the screen open.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.settings.presenter.ModifyPasswordPresenter;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.noHttp.bean.BaseResponse;

/**
 * Description:修改密码
 */
@Route(path = "/settings/modify_password")
public class ModifyPasswordActivity extends BaseActivity implements CommonBack<BaseResponse> {

    @BindView(R2.id.llyt_title)
    LinearLayout llytTitle;
    @BindView(R2.id.edt_modify_new_password)
    EditText edtModifyNewPassword;

    @BindView(R2.id.edt_modify_password)
    EditText edtModifyPassword;
    @BindView(R2.id.tv_modify_password_submit)
    TextView tvModifyPasswordSubmit;


    private boolean isEyePassword = true;
    private ModifyPasswordPresenter presenter;
    private String

            mPhone;
    public static final int MODIFY_PASSWORD_ACTIVITY_OLD_PWD_TYPE_KEY = 1;
    public static final int MODIFY_PASSWORD_ACTIVITY_PHONE_VERIFICATION_CODE_TYPE_KEY = 2;

    @Override
    protected boolean setStatusBarTrans() {
        return true;
    }

    /**
     * Reads phone, type and code from the launching bundle. A missing type reads as 0, which takes
     * the phone-and-code path in onViewClicked.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        mPhone = bundle.getString("phone");
        type = bundle.getInt("type");
        mCode = bundle.getString("code");

    }

    public int type = 0;


    private String mCode;

    @Override
    protected void initPUserInfo() {
        AccountManger.getInstance().getUserInfo();
        super.initPUserInfo();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        presenter = new ModifyPasswordPresenter(mActivity);
        initView();

    }

    private void initView() {
        initTitle("修改密码");
    }

    @OnClick({R2.id.tv_modify_password_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_modify_password_submit) {
            // Only the value 1 picks the old-password call. Both paths pass the two field texts
            // trimmed and in the same order, and this method checks neither field itself.
            if (type == MODIFY_PASSWORD_ACTIVITY_OLD_PWD_TYPE_KEY)
                presenter.submitPassword(edtModifyNewPassword.getText().toString().trim(),
                        edtModifyPassword.getText().toString().trim(), this);
            else
                presenter.submitForgetPassword(mPhone, mCode, edtModifyNewPassword.getText().toString().trim(),
                        edtModifyPassword.getText().toString().trim(), this);
        }
    }

    @Override
    public void getSucc(BaseResponse data) {

        ToastUtils.show(mActivity, "修改成功");
        finish();

    }

    @Override
    public void getError(int code, String error) {
        ToastUtils.show(mActivity, error);
    }
}
