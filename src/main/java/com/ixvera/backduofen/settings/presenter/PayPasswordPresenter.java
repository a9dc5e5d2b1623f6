/*
 * Wraps three pay-password requests, for checking, setting and changing the password, each posting
 * asynchronously and forwarding the parsed CheckPayPassBean or the error to a CommonBack that may
 * be null. Setting and changing use the same endpoint and differ only in the parameters sent.
 */
package com.ixvera.backduofen.settings.presenter;

import android.app.Activity;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.settings.bean.CheckPayPassBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

public class PayPasswordPresenter {
    /**
     * The Activity every request is built from.
     */
    private Activity context;

    public PayPasswordPresenter(Activity context) {
        this.context = context;

    }

    /**
     * 验证支付密码
     */
    public void checkPayPassword(String payPassword, final CommonBack<CheckPayPassBean> mView) {
        // Both success and failure reach mView when it is non-null.
        ProRequest.get(context).setUrl(SettingsRequestApi.getUrl("/api/v1/60cc7440e5f35"))
                .addParam("pay_password", payPassword)
                .build().postAsync(new ICallback<CheckPayPassBean>() {
            @Override
            public void onSuccess(CheckPayPassBean data) {
                if (mView != null) {
                    mView.getSucc(data);
                    // Runs only when mView is non-null, after the result has been forwarded,
                    // storing the current user info back unchanged.
                    AccountManger.getInstance().setUserInfo(AccountManger.getInstance().getUserInfo());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.getError(code, msg);
                }
            }
        });
    }

    /**
     * 设置支付密码
     */
    public void setPayPassword(String payPassword, final CommonBack<CheckPayPassBean> mCommonBack) {
        // Same endpoint as updatePayPassword; this call sends only set_pay_password.
        ProRequest.get(context).setUrl(SettingsRequestApi.getUrl("/api/v1/5f69e0271835d"))
                .addParam("set_pay_password", payPassword)
                .build().postAsync(new ICallback<CheckPayPassBean>() {
            @Override
            public void onSuccess(CheckPayPassBean data) {
                if (mCommonBack != null) {
                    mCommonBack.getSucc(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mCommonBack != null) {
                    mCommonBack.getError(code, msg);
                }
            }
        });
    }

    /**
     * 修改支付密码
     */
    public void updatePayPassword(String payPassword, String newPayPassword, String type, String code, final CommonBack<CheckPayPassBean> mCommonBack) {
        // Sends the old and new passwords together with a type and a code, with none of them
        // checked locally before the request.
        ProRequest.get(context).setUrl(SettingsRequestApi.getUrl("/api/v1/5f69e0271835d"))
                .addParam("new_pay_password", newPayPassword)
                .addParam("pay_password", payPassword)
                .addParam("type", type)
                .addParam("code", code)
                .build().postAsync(new ICallback<CheckPayPassBean>() {
            @Override
            public void onSuccess(CheckPayPassBean data) {
                if (mCommonBack != null) {
                    mCommonBack.getSucc(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mCommonBack != null) {
                    mCommonBack.getError(code, msg);
                }
            }
        });
    }
}
