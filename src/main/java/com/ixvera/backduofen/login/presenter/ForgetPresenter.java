/*
 * Posts a password reset made of mobile, verification code and new password, and passes the
 * BaseResponse to IForgetView on success. The constructor casts the view to Activity for
 * ProRequest.get, so the view must be an Activity; a failed request calls nothing on the view.
 */
package com.ixvera.backduofen.login.presenter;

import android.app.Activity;

import com.ixvera.backduofen.LoginRequestApi;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;

public class ForgetPresenter implements IForgetImpl {
	private Activity mActivity;
	private IForgetView mView;

	public ForgetPresenter(IForgetView view) {
		mView = view;
		mActivity = (Activity) view;
	}

	public void forgetRequest(String mobile, String code, String pwd) {
		ProRequest.get(mActivity)
				.setUrl(LoginRequestApi.getUrl("/api/v1/5caeeba9866aa"))
				.addParam("mobile", mobile)
				.addParam("code", code)
				.addParam("password", pwd)
				.build()
				.postAsync(new ICallback<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						mView.getForgetResponse(response);
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
				});
	}
}
