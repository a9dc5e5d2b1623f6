/*
 * Callback receiving the registration result and the agreement response from RegisterPresenter.
 */
package com.ixvera.backduofen.login.presenter;

import com.ixvera.backduofen.login.bean.RegisterResponse;
import com.ixvera.network.noHttp.bean.BaseResponse;

public interface IRegisterView {
	void getRegisterResponse(RegisterResponse registerResponse);

	void getRegisterAgreement(BaseResponse response);
}
