/*
 * Runs verification-code requests for a view that is also its Activity: one call asks the server
 * to send a code, and two submit a code for checking. Each request posts asynchronously and hands
 * successful responses to an ICodeView callback. Every onFail body is empty, so the view hears
 * nothing when a request fails and must not wait on a callback.
 */
package com.ixvera.backduofen.settings.presenter;

import android.app.Activity;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.settings.bean.CodeResponse;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;

public class CodePresenter implements ICodeImpl {


    private ICodeView mView;
    private Activity mActivity;

    public CodePresenter(ICodeView view) {
        this.mView = view;
        // The cast requires the view to be an Activity; any other ICodeView throws
        // ClassCastException at construction.
        mActivity = (Activity) view;
    }

    @Override
    public void codeRequest(String mobile, String type) {
        ProRequest.RequestBuilder params = ProRequest.get(mActivity).setUrl(SettingsRequestApi.getUrl("/api/v1/5b5bdc44796e8"));
        // user_id is added only for type "4" or "7" and only while logged in; the stored id string
        // is turned into an int by StringUtils.toInt.
        if ("4".equals(type) || "7".equals(type)) {
            if (AccountManger.getInstance().isLogin())
                params.addParam("user_id", StringUtils.toInt(AccountManger.getInstance().getUserInfo().id));
        }
        params.addParam("mobile", mobile)
                .addParam("type", type)
                .addParam("is_test", "0")
                .build().postAsync(true, new ICallback<CodeResponse>() {
            @Override
            public void onSuccess(CodeResponse result) {
                mView.getCodeResponse(result);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    @Override
    public void checkCode(String phone, String code, final int type) {
        ProRequest.get(mActivity).setUrl(SettingsRequestApi.getUrl("/api/v1/5f6db4db8abcf"))
                .addParam("code", code)
                .addParam("type", type)
                .addParam("mobile", phone)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (mView != null) {
                    // Routes by the type passed in: 2 reaches checkCodeResponse, 4 reaches
                    // checkPhoneCodeResponse, and any other type reaches no callback.
                    if (type == 2) {
                        mView.checkCodeResponse(result);
                    } else if (type == 4) {
                        mView.checkPhoneCodeResponse(result);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void checkPhoneCode(int code, String old_mobile, String type) {
        // Sends the code as an int with step fixed at 1 and the old phone number.
        ProRequest.get(mActivity).setUrl(SettingsRequestApi.getUrl("/api/v1/5f6c915d69d1f"))
                .addParam("code", code)
                .addParam("step", 1)
                .addParam("type", type)
                .addParam("old_mobile", old_mobile)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (mView != null) {
                    // Shares checkPhoneCodeResponse with checkCode type 4, so a view issuing both
                    // cannot tell which request answered.
                    mView.checkPhoneCodeResponse(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
