/*
 * Response for a login request, where data wraps the logged-in user's UserInfo, as delivered to
 * ILoginView.
 */
package com.ixvera.backduofen.login.bean;

import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.network.noHttp.bean.BaseResponse;

import java.io.Serializable;

public class LoginResponse extends BaseResponse {
	public LoginData data;

	public class LoginData implements Serializable {
		public UserInfo userinfo;
	}
}
