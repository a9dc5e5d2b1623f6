/*
 * Inspects each raw response body passed to interceptor. When the JSON "code" is -201 or -202, it
 * logs the account out and shows a toast: the server's "msg" for -201, or fixed text for -202. Any
 * other code is ignored.
 */
package com.ixvera.backduofen.base;

import com.ixvera.backduofen.AppApplication;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.noHttp.core.NetworkInterceptor;

import org.json.JSONObject;

/**
 * @description: token失效拦截器
 */
public class TokenInterceptor implements NetworkInterceptor {

    @Override
    public void interceptor(String result) {
        // Any exception, such as a body that is not JSON or has no "code" key, is swallowed, so
        // this never fails a request.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == -201) {//账号失效
                AccountManger.getInstance().logout();

                ToastUtils.show(AppApplication.mContext, jsonObject.getString("msg"));
            }else if (code==-202){
                AccountManger.getInstance().logout();
                ToastUtils.show(AppApplication.mContext, "您的账号已在其他的设备登录,请重新登录");
            }
        } catch (Exception e) {
        }
    }
}
