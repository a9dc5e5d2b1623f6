/*
 * Two bindingAcc overloads share this presenter. The five-argument one submits account details:
 * type, real name, QR code and account id. The one-argument one fetches the account bound for a
 * given type. Both post asynchronously through ProRequest using the constructor's Activity and
 * report back through CommonBack.
 */
package com.ixvera.backduofen.mine.presenter;

import android.app.Activity;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.mine.bean.BindingAccBean;
import com.ixvera.backduofen.mine.bean.FollowOrAttentionBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

public class BindingAccPresenter {
    private Activity mActivity;

    public BindingAccPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * The reply is typed as FollowOrAttentionBean but handed to a CommonBack<Object>. Callers
     * therefore learn that the call succeeded but get no typed result. commonBack must be non-null
     * on both paths.
     */
    public void bindingAcc(int account_type, String true_name, String qrcode, String account_id, final CommonBack<Object> commonBack) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/60d31e71e231b"))
                .addParam("account_type", account_type)
                .addParam("true_name", true_name)
                .addParam("qrcode", qrcode)
                .addParam("account_id", account_id)
                .build().postAsync(new ICallback<FollowOrAttentionBean>() {
            @Override
            public void onSuccess(FollowOrAttentionBean response) {
                commonBack.getSucc(response);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                commonBack.getError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Unwraps the MyBaseResponse envelope and passes only response.data, which is null whenever
     * the server sent no data. view must be non-null whenever a reply succeeds, because only the
     * failure branch checks it.
     */
    public void bindingAcc(int account_type,final CommonBack<BindingAccBean> view) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/60deb8f18df12"))
                .addParam("account_type", account_type)
                .build().postAsync(new ICallback<MyBaseResponse<BindingAccBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<BindingAccBean> response) {
                view.getSucc(response.data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (view != null) view.getError(errorCode, errorMsg);
            }
        });
    }
}
