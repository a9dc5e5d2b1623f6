/*
 * Contract for resetting a password with an SMS code.
 */
package com.ixvera.backduofen.login.presenter;

public interface IForgetImpl {
	void forgetRequest(String mobile, String code, String pwd);
}
