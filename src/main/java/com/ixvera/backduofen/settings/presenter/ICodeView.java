package com.ixvera.backduofen.settings.presenter;

import com.ixvera.backduofen.settings.bean.CodeResponse;
import com.ixvera.network.noHttp.bean.BaseResponse;

/**
 * Callbacks a screen implements to get code results: getCodeResponse follows a send, and one of
 * the two check callbacks follows verification, chosen by type.
 */
public interface ICodeView {
    void getCodeResponse(CodeResponse codeData);

    void checkCodeResponse(BaseResponse result);

    void checkPhoneCodeResponse(BaseResponse result);

}
