/*
 * Requests a verification code for a mobile number and hands the parsed CodeResponse to ICodeView.
 * The constructor keeps the view twice, as ICodeView and cast to the Activity that ProRequest.get
 * needs, so the view must be an Activity. Only onSuccess calls the view.
 */
package com.ixvera.backduofen.login.presenter;

import android.app.Activity;

import com.ixvera.backduofen.LoginRequestApi;
import com.ixvera.backduofen.login.bean.CodeResponse;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

public class CodePresenter implements ICodeImpl {
	private Activity mActivity;
	private ICodeView mView;

	public CodePresenter(ICodeView view) {
		mView = view;
		mActivity = (Activity) view;
	}

	/**
	 * Posts mobile, type and a fixed is_test of "0"; the auth_type argument is not put in the
	 * request.
	 */
	public void codeRequest(String mobile, String type, String auth_type) {
		ProRequest.get(mActivity)
				.setUrl(LoginRequestApi.getUrl("/api/v1/5b5bdc44796e8"))
				.addParam("mobile", mobile)
				.addParam("type", type)
				.addParam("is_test", "0")
				.build()
				.postAsync(true, new ICallback<CodeResponse>() {
					@Override
					public void onSuccess(CodeResponse response) {
						mView.getCodeResponse(response);
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
				});
	}
}
