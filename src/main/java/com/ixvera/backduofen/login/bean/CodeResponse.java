/*
 * Response for a verification-code request, carrying the returned code string in data.
 */
package com.ixvera.backduofen.login.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

import java.io.Serializable;

public class CodeResponse extends BaseResponse {
	public CodeData data;

	public class CodeData implements Serializable {
		public String code;
	}
}
