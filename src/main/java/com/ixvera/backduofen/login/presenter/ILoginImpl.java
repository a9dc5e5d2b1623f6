/*
 * Contract for password, SMS-code and social-platform login requests.
 */
package com.ixvera.backduofen.login.presenter;

import java.util.Map;

public interface ILoginImpl {
	//密码登录接口
	void loginRequest(String mobile, String pwd);

	/**
	 * map supplies the platform profile: gender, unionid, openid, name, province, city,
	 * profile_image_url.
	 */
	void socialLoginRequest(String mobile, String code, String pwd,
							String invite_code, String type, Map<String, String> map);

	/**
	 * @param code      验证码
	 */
	void codeLoginRequest(String mobile, String code);
}
