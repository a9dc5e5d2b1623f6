/*
 * Verification-code response: BaseResponse fields plus a data object with the code string;
 * CodeData is an inner class bound to its outer instance.
 */
package com.ixvera.backduofen.settings.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

import java.io.Serializable;

public class CodeResponse extends BaseResponse {

    public CodeData data;

    public class CodeData implements Serializable {

        public String code;
    }
}
