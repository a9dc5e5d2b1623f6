/*
 * Runs the login requests for ILoginView: by password, by SMS code, and by a social-platform
 * profile together with phone, code and password. Each method builds a ProRequest on the Activity
 * taken from the view, posts asynchronously, and forwards a successful LoginResponse to
 * getLoginResponse. Password and code login share that single callback, so the view cannot tell
 * which request answered. The social request maps profile keys to server parameters and calls
 * nothing on the view in either outcome.
 */
package com.ixvera.backduofen.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ixvera.backduofen.LoginRequestApi;
import com.ixvera.backduofen.login.bean.LoginResponse;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.Map;

public class LoginPresenter implements ILoginImpl {
	private Activity mActivity;
	private ILoginView mView;

	/**
	 * The view is cast to Activity for ProRequest.get, so any ILoginView that is not an Activity
	 * throws ClassCastException here.
	 */
	public LoginPresenter(ILoginView view) {
		mView = view;
		mActivity = (Activity) view;
	}

	//密码登录接口
	public void loginRequest(String mobile, String pwd) {
		// Sends only mobile and password; the reply arrives later on the callback, not as a return
		// value.
		ProRequest.get(mActivity)
				.setUrl(LoginRequestApi.getUrl("/api/v1/5c78dbfd977cf"))
				.addParam("mobile", mobile)
				.addParam("password", pwd)
				.build()
				.postAsync(true, new ICallback<LoginResponse>() {
					@Override
					public void onSuccess(LoginResponse response) {
						mView.getLoginResponse(response);
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
				});
	}

	/**
	 * Same flow as loginRequest but with the SMS code in place of the password, at a different
	 * path.
	 */
	public void codeLoginRequest(String mobile, String code) {
		ProRequest.get(mActivity)
				.setUrl(LoginRequestApi.getUrl("/api/v1/5c78dca45ebc1"))
				.addParam("mobile", mobile)
				.addParam("code", code)
				.build()
				.postAsync(true, new ICallback<LoginResponse>() {
					@Override
					public void onSuccess(LoginResponse response) {
						mView.getLoginResponse(response);
					}

					@Override
					public void onFail(int errorCode, String errorMsg) {
					}
				});
	}

	/**
	 * map must not be null, since every profile field is read from it before the request is built.
	 */
	public void socialLoginRequest(String phone, String code, String password,
								   String invite, String type, final Map<String, String> map) {
		// Only the exact string "男" gives 1; any other value, including a missing key that returns
		// null, gives 2.
		int gender = "男".equals(map.get("gender")) ? 1 : 2;
		// Falls back to openid when unionid is null or empty: for unionid "" and openid "o1",
		// unionId is sent as "o1".
		String unionid = TextUtils.isEmpty(map.get("unionid")) ? map.get("openid") : map.get("unionid");
		//社交平台相关基本信息
		ProRequest.get(mActivity)
				.setUrl(LoginRequestApi.getUrl("/api/v1/5d7757d28d076"))
				.addParam("mobile", phone)
				.addParam("code", code)
				.addParam("unionId", unionid)
				.addParam("nickName", map.get("name"))
				.addParam("gender", gender)
				.addParam("province", map.get("province"))
				.addParam("avatarUrl", map.get("profile_image_url"))
				.addParam("city", map.get("city"))
				.addParam("client_id", "android")
				.addParam("type", type)
				.addParam("openId", map.get("openid"))
				.addParam("password", password)
				.addParam("invite_code", invite)
				.addParam("register_id", "")
				.build()
				.postAsync(true, new ICallback<LoginResponse>() {
					@Override
					public void onSuccess(LoginResponse response) {

					}

					@Override
					public void onFail(int errorCode, String errorMsg) {

					}
				});
	}
}
