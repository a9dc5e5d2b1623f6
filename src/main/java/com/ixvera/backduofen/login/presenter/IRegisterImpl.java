package com.ixvera.backduofen.login.presenter;

public interface IRegisterImpl {
	/**
	 * @param mob_code 短信验证码
	 * @param userName 用户昵称
	 */
	void registerRequest(String mobile, String pwd, String mob_code, String userName);

	/**
	 * Fetches the agreement. The result goes to getRegisterAgreement.
	 */
	void registerAgreementRequest();
}
