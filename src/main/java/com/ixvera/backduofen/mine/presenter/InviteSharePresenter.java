/*
 * Sends two share-related requests with no parameters. Each takes its Activity from
 * ActivityUtils.getTopActivity() at call time instead of holding one, so the presenter has no
 * state and needs no context to be created. Each hands the whole MyBaseResponse envelope to the
 * CommonBack, leaving the caller to read the data and message.
 */
package com.ixvera.backduofen.mine.presenter;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.mine.bean.InviteShare;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.blankj.utilcode.util.ActivityUtils;

public class InviteSharePresenter {
    /**
     * The reply's data is typed as InviteShare. mView must be non-null when a reply succeeds,
     * since only onFail checks it.
     */
    public void goInviteShare(final CommonBack<MyBaseResponse<InviteShare>> mView) {
        ProRequest.get(ActivityUtils.getTopActivity()).setUrl(MineRequestApi.getUrl("/api/v1/60d9aaf19f356")).build().postAsync(new ICallback<MyBaseResponse<InviteShare>>() {
            @Override
            public void onSuccess(MyBaseResponse<InviteShare> response) {
                mView.getSucc(response);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView != null) mView.getError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Uses the same flow with an untyped Object payload, so the caller uses the envelope mainly
     * for its status and message.
     */
    public void goPkRegisterShare(final CommonBack<MyBaseResponse<Object>> mView) {
        ProRequest.get(ActivityUtils.getTopActivity()).setUrl(MineRequestApi.getUrl("/api/v1/60d9aaf19f356")).build().postAsync(new ICallback<MyBaseResponse<Object>>() {
            @Override
            public void onSuccess(MyBaseResponse<Object> response) {
                mView.getSucc(response);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView != null) mView.getError(errorCode, errorMsg);
            }
        });
    }
}
