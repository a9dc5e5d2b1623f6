/*
 * Response for a registration request, where data wraps the new user's UserInfo, as delivered to
 * IRegisterView.
 */
package com.ixvera.backduofen.login.bean;

import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.network.noHttp.bean.BaseResponse;

import java.io.Serializable;

public class RegisterResponse extends BaseResponse {
	public LoginData data;

	public class LoginData implements Serializable {
		public UserInfo userinfo;
	}
}
