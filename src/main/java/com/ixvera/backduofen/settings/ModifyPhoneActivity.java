/*
 * Lets the user bind a new phone number. The typed number is validated, a verification code is
 * requested for it, and then the code and number are submitted together. Both buttons go through
 * onViewClicked, which checks the number again before the submit because the field can be edited
 * after the code was sent. On a successful submit, the account's phone is updated, a masked copy
 * is written into the cached user info, and the screen closes.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.settings.bean.CodeResponse;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.TimerUtil;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;

@Route(path = "/settings/modify")
public class ModifyPhoneActivity extends BaseActivity {


    @BindView(R2.id.edt_modify_code)
    EditText edtModifyCode;
    @BindView(R2.id.tv_modify_code)
    TextView tvModifyCode;
    @BindView(R2.id.edt_modify_new_phone)
    EditText edtModifyNewPhone;
    @BindView(R2.id.tv_modify_confirm)
    TextView tvModifyConfirm;
    private String mobile;
    /**
     * Stays null when AccountManger has no user info, because initViewsAndEvents only fills it
     * from a non-null UserInfo.
     */
    private String userId;

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("绑定新手机");
        UserInfo userInfo = AccountManger.getInstance().getUserInfo();
        if (userInfo != null) {
            mobile = userInfo.mobile;
            userId = userInfo.id;
        }
    }


    @OnClick({R2.id.tv_modify_code, R2.id.tv_modify_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The checks run in order, so an empty field gets its own message. A 10-digit entry is
        // rejected by the length check before StringUtils.isMobileNO ever sees it.
        if (id == R.id.tv_modify_code) {
            String newPhone = edtModifyNewPhone.getText().toString().trim();
            if (StringUtils.isEmpty(newPhone)) {
                showToast("请输入手机号码");
                return;
            } else if (newPhone.length() < 11) {
                showToast("请输入正确的手机号码");
                return;
            } else if (!StringUtils.isMobileNO(newPhone)) {
                showToast("请输入正确的手机号码");
                return;
            }
            getCodeRequest(newPhone);
        } else if (id == R.id.tv_modify_confirm) {
            // The code is checked before the number, so when both fields are bad only the code
            // message shows. Four characters is the shortest code accepted.
            String code = edtModifyCode.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            } else if (code.length() < 4) {
                showToast("验证码长度不够");
                return;
            }
            // The number is read and validated again here because the field may have changed since
            // the code was requested.
            String newPhone = edtModifyNewPhone.getText().toString().trim();
            if (StringUtils.isEmpty(newPhone)) {
                showToast("请输入手机号码");
                return;
            } else if (newPhone.length() < 11) {
                showToast("请输入正确的手机号码");
                return;
            } else if (!StringUtils.isMobileNO(newPhone)) {
                showToast("请输入正确的手机号码");
                return;
            }
            modifySubmit(code, newPhone);
        }
    }

    /**
     * Posts the new number with the current user id and type 4, the same type ModifyPwdActivity
     * sends in phone mode. On success it shows the server message and starts the countdown on
     * tvModifyCode.
     */
    public void getCodeRequest(final String newPhone) {
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/5b5bdc44796e8"))
                .addParam("mobile", newPhone)
                .addParam("user_id", userId)
                .addParam("type", "4")
                .addParam("is_test", "0")
                .build()
                .postAsync(new ICallback<com.ixvera.backduofen.settings.bean.CodeResponse>() {
                    @Override
                    public void onSuccess(com.ixvera.backduofen.settings.bean.CodeResponse response) {
                        // A response whose data is null counts as a failure: only its message is
                        // shown and no countdown starts.
                        if (response != null && response.data != null) {
                            toast(response.msg);
                            if (TextUtils.equals("release","debug")){
                                if (response.data != null) {
                                    edtModifyCode.setText(response.data.code + "");
                                    //光标位置
                                    edtModifyCode.setSelection(response.data.code.length());
                                }
                            }
                            final TimerUtil timerUtil = new TimerUtil(tvModifyCode);
                            //启动倒计时
                            timerUtil.timers();
                        } else {
                            showToast(response.msg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }


    /**
     * 手机修改成功保存
     *
     * @param newPhone
     */
    public void modifySubmit(String code, final String newPhone) {

        // Submits the code with step 2 and type 4. Only a response code of 1 counts as success;
        // any other code shows the server message and keeps the screen open.
        ProRequest.get(this).setUrl(SettingsRequestApi.getUrl("/api/v1/5f6c915d69d1f"))
                .addParam("code", code)
                .addParam("mobile", newPhone)
                .addParam("type", "4")
                .addParam("step", "2")
                .build()
                .postAsync(new ICallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.code == 1) {
                            showToast("手机号修改成功");
                            UserInfo userInfo = AccountManger.getInstance().getUserInfo();
                            // 中间四位以星号显示
                            String str1 = newPhone.substring(0, 3);
                            String str2 = newPhone.substring(7);
                            userInfo.mobile = str1 + "****" + str2;
                            // The full number goes to setPhone, while only the masked form is
                            // written to userInfo.mobile, which ModifyPwdActivity shows on screen.
                            AccountManger.getInstance().setPhone(newPhone);
                            finish();
                        } else {
                            showToast(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }
}
