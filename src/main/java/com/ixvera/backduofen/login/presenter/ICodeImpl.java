/*
 * Contract for asking the server to send a verification code.
 */
package com.ixvera.backduofen.login.presenter;

public interface ICodeImpl {
	void codeRequest(String mobile, String type, String auth_type);
}
