package com.ixvera.backduofen.base.utils;

import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.network.noHttp.core.NetSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers every request carries, built from the current login.
 */
public class CommonConfig {

    /**
     * "user-token": the logged-in account's token; no header when logged out.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (AccountManger.getInstance().isLogin() && AccountManger.getInstance().getUserInfo().user_token != null) {
            headers.put("user-token", AccountManger.getInstance().getUserInfo().user_token);
        }
        return headers;
    }

    /**
     * Sends the headers of the current login with all later requests.
     */
    public static void setHeaders() {
        NetSetting.getInstance().setHeaders(getHeaders());
    }
}
