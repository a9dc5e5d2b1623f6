package com.ixvera.backduofen.settings.presenter;

/**
 * Operations of a verification-code presenter: request a code, check a code by phone and type, and
 * check a code for an old phone number.
 */
public interface ICodeImpl {
    void codeRequest(String mobile, String type);

    void checkCode(String phone, String code, int type);

    void checkPhoneCode(int code, String old_mobile,String type);


}
