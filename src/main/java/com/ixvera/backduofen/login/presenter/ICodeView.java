/*
 * Callback through which CodePresenter delivers a successful code response.
 */
package com.ixvera.backduofen.login.presenter;

import com.ixvera.backduofen.login.bean.CodeResponse;

public interface ICodeView {
	void getCodeResponse(CodeResponse response);
}
