/*
 * Wraps three social requests as asynchronous POSTs through ProRequest: a paged follow list, a
 * paged fan list, and a take-off request for one user id. Each uses the Activity given at
 * construction. Each method builds its request, sends it, and passes either the typed reply or the
 * error code and message straight to the supplied CommonBack, so results arrive later through the
 * callback rather than as a return value. The presenter keeps no per-call state, so its methods
 * can be called in any order.
 */
package com.ixvera.backduofen.mine.presenter;

import android.app.Activity;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.mine.bean.FollowOrAttentionBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;

public class AttentionPresenter {
    /**
     * Every request is bound to this Activity through ProRequest.get, and it is held for the
     * presenter's lifetime.
     */
    private Activity mActivity;

    public AttentionPresenter(Activity view) {
        mActivity = view;
    }

    /**
     * Here page is sent as a string. The ICallback's type argument parses the reply into
     * FollowOrAttentionBean, which is forwarded unchanged. commonBack must be non-null because
     * both branches call it without a check.
     */
    public void attentionRequest(String page, String search, final CommonBack<FollowOrAttentionBean> commonBack) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/60d9aaf19f356")).
                addParam("page", page).
                addParam("search", search)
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
     * Follows the same flow as attentionRequest, but page is an int. Both replies reach commonBack
     * as FollowOrAttentionBean, and commonBack must be non-null.
     */
    public void fansRequest(int page, String search, final CommonBack<FollowOrAttentionBean> commonBack) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/60d9aaf19f356")).
                addParam("page", page).
                addParam("search", search)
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
     * Only the user id is sent. A success yields the plain BaseResponse envelope, and no payload
     * is unpacked from it.
     */
    public void takeOffRequest(String userid, final CommonBack<BaseResponse> commonBack) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/60d9aaf19f356")).addParam("userid", userid).build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                commonBack.getSucc(response);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                commonBack.getError(errorCode, errorMsg);
            }
        });
    }
}
