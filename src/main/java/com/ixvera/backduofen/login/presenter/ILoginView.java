/*
 * Callback through which LoginPresenter delivers a successful login response.
 */
package com.ixvera.backduofen.login.presenter;

import com.ixvera.backduofen.login.bean.LoginResponse;

public interface ILoginView {
	void getLoginResponse(LoginResponse response);
}
