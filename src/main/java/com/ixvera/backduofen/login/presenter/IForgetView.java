/*
 * Callback receiving the password-reset response from ForgetPresenter.
 */
package com.ixvera.backduofen.login.presenter;

import com.ixvera.network.noHttp.bean.BaseResponse;

public interface IForgetView {
	void getForgetResponse(BaseResponse response);
}
