package com.ixvera.network.noHttp.bean;

/**
 * The server's envelope: {"code":1,"msg":"...","data":...}; code 1 is success.
 */
public class BaseResponse {
    public int code;
    public String msg;

    public boolean isSucc() {
        return code == 1;
    }
}
