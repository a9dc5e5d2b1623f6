/*
 * Sends the registration form and fetches the registration agreement for IRegisterView. The
 * constructor casts the view to the Activity used by ProRequest.get, so the view must be an
 * Activity. Each request posts asynchronously and calls the view only on success:
 * getRegisterResponse with a RegisterResponse, or getRegisterAgreement with a plain BaseResponse.
 */
package com.ixvera.backduofen.login.presenter;

import android.app.Activity;

import com.ixvera.backduofen.LoginRequestApi;
import com.ixvera.backduofen.login.bean.RegisterResponse;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;

public class RegisterPresenter implements IRegisterImpl {
	private Activity mActivity;
	private IRegisterView mView;

	public RegisterPresenter(IRegisterView view) {
		mView = view;
		mActivity = (Activity) view;
	}

	/**
	 * Sends the SMS code under the "code" key, with type fixed at "1" and user_source fixed at
	 * "Android".
	 */
	public void registerRequest(String mobile, String pwd, String mob_code, String userName) {
		ProRequest.get(mActivity)
				.setUrl(LoginRequestApi.getUrl("/api/v1/5c78dca45ebc1"))
				.addParam("mobile", mobile)
				.addParam("code", mob_code)
				.addParam("password", pwd)
				.addParam("type", "1")
				.addParam("user_nickname", userName)
				.addParam("user_source", "Android")
				.build()
				.postAsync(true, new ICallback<RegisterResponse>() {
					@Override
					public void onSuccess(RegisterResponse response) {
						mView.getRegisterResponse(response);
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
				});

	}

	/**
	 * Asks for agreement content with category_id 1 and hands back the untyped BaseResponse, so
	 * the view must read the content itself.
	 */
	public void registerAgreementRequest() {
		ProRequest.get(mActivity)
				.setUrl(LoginRequestApi.getUrl("/api/v1/5d63befcb25d9"))
				.addParam("category_id", 1)
				.build()
				.postAsync(new ICallback<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse response) {
						mView.getRegisterAgreement(response);
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
				});
	}
}
