/*
 * Validates password input locally, then posts it to the server in two flows: changing the
 * password with an entry and its repeat, and resetting a forgotten one with phone, code and a
 * repeated password. Each failed check toasts a message and returns before any request. The flows
 * report differently: the change flow passes every response to getSucc and toasts the outcome,
 * while the reset flow sends codes other than 1 to getError.
 */
package com.ixvera.backduofen.settings.presenter;

import android.app.Activity;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.base.utils.InputCheckUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;

public class ModifyPasswordPresenter {
    private Activity mActivity;

    public ModifyPasswordPresenter(Activity context) {
        this.mActivity = context;
    }

    /**
     * oldPwd and newPwd act as the entry and its confirmation: both must be non-empty and equal,
     * and they are sent as password_code and password.
     */
    public void submitPassword(String oldPwd, String newPwd, final CommonBack<BaseResponse> mView) {
        if (StringUtils.isEmpty(oldPwd)) {
            ToastUtils.show(mActivity, "请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            ToastUtils.show(mActivity, "请输入确认密码");
            return;
        }
        if (!oldPwd.equals(newPwd)) {
            ToastUtils.show(mActivity, "两次密码输入不一致");
            return;
        }
        ProRequest.get(mActivity).setUrl(SettingsRequestApi.getUrl("/api/v1/5da9ab4c4c7af"))
                .addParam("password_code", oldPwd)
                .addParam("password", newPwd)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (mView != null) {
                    // getSucc runs before the code check, so callers also receive rejected
                    // responses and must read data.code themselves.
                    mView.getSucc(data);
                    // Code 1 means success: the current user info is stored back unchanged and a
                    // success toast shows; any other code toasts the server message. Neither toast
                    // appears when mView is null.
                    if (data.code == 1) {
                        AccountManger.getInstance().setUserInfo(AccountManger.getInstance().getUserInfo());
                        ToastUtils.show(mActivity,"修改成功");
                    } else {
                        ToastUtils.show(mActivity, data.msg);
                    }
                }
            }

            // Network failures are reported to mView when it is not null.
            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.getError(code, msg);
                }
            }
        });
    }


    /**
     * 找回登录密码
     */
    public void submitForgetPassword(String mobile, String code, String newPassword, String confirmNewPassword, final CommonBack<BaseResponse> mView) {
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show(mActivity, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, "请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(newPassword)) {
            ToastUtils.show(mActivity, "请输入密码");
            return;
        }
        if (StringUtils.isEmpty(confirmNewPassword)) {
            ToastUtils.show(mActivity, "请输入密码");
            return;
        }
        // Only the lower bound of 6 is enforced by length here; "abc12" stops at this check, while
        // "abc123" moves on to the letter-digit check.
        if (newPassword.length() < 6) {
            ToastUtils.show(mActivity, "请输入数字和字母6~12位密码");
            return;
        }
        if (!InputCheckUtil.isLetterDigit(newPassword)) {
            ToastUtils.show(mActivity, "请输入数字和字母6~12位密码");
            return;
        }
        // The confirmation gets its own format check, so a bad repeat is reported with the format
        // message rather than the mismatch message.
        if (!InputCheckUtil.isLetterDigit(confirmNewPassword)) {
            ToastUtils.show(mActivity, "请输入数字和字母6~12位密码");
            return;
        }
        if (!newPassword.equals(confirmNewPassword)) {
            ToastUtils.show(mActivity, "两次输入的密码不一致");
            return;
        }
        ProRequest.get(mActivity).setUrl(SettingsRequestApi.getUrl("/api/v1/5caeeba9866aa"))
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("password", newPassword)
                .addParam("type", "2")
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // mView is not null-checked in this flow, so callers must pass a CommonBack.
                if (data.code == 1) {
                    mView.getSucc(data);
                } else {
                    mView.getError(data.code, data.msg);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                mView.getError(code, msg);
            }
        });
    }
}
