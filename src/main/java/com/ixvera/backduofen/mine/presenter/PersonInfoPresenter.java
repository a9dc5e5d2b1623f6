/*
 * Edits and loads the current user's profile and reports to the IChangeInfoView listener given at
 * construction. changeUpdate sends the fields of a ChangeInfoRequest. On success it calls
 * changeSuccess; on a refusal or network failure it closes the shared progress dialog and toasts
 * the message. getUserInfo requires a logged-in account in AccountManger, then fetches that user's
 * record and calls infoSuccess. Requests go out against the top Activity from ActivityUtils, while
 * toasts use the Activity passed in.
 */
package com.ixvera.backduofen.mine.presenter;

import android.app.Activity;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.mine.bean.ChangeInfoRequest;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.blankj.utilcode.util.ActivityUtils;

public class PersonInfoPresenter {
    /**
     * Used only as the context for toasts. Requests are bound to the top Activity at call time
     * instead.
     */
    private Activity context;
    /**
     * May be null, and each success branch checks it before calling it.
     */
    private IChangeInfoView iChangeInfoView;

    public PersonInfoPresenter(Activity context, IChangeInfoView iChangeInfoView) {
        this.context = context;
        this.iChangeInfoView = iChangeInfoView;
    }

    /**
     * Each ChangeInfoRequest getter becomes one form field, and signature is read directly from
     * the field. This method dismisses ProgressUtils' dialog only on refusal or failure; the
     * success branch leaves it open.
     */
    public void changeUpdate(ChangeInfoRequest request) {

        ProRequest.get(ActivityUtils.getTopActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5cb54af125f1c")).
                addParam("head_img", request.getImgHeader()).addParam("user_nickname", request.getNickName()).
                addParam("sex", request.getSex()).addParam("birthday", request.getBirthday()).addParam("signature",request.signature).build().
                postAsync(new ICallback<MyBaseResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<UserInfo> response) {
                        // The view hears back only when the reply carries user data; a refusal
                        // closes the dialog and shows the server's message.
                        if (response != null && response.data != null) {
                            if (iChangeInfoView != null) {
                                iChangeInfoView.changeSuccess(response.data);
                            }
                        } else if (response != null) {
                            ProgressUtils.dissDialog();
                            ToastUtils.show(context, response.msg);
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // On a network or server failure, the dialog is dismissed and the error
                        // text is toasted, and the view is not notified.
                        ProgressUtils.dissDialog();
                        ToastUtils.show(context, errorMsg);
                    }
                });

    }

    /**
     * When AccountManger holds no user, shows a login prompt and returns before any request.
     * Otherwise it asks for the record matching AccountManger's user id.
     */
    public void getUserInfo(boolean isLoading) {
        if (AccountManger.getInstance().getUserInfo() == null) {
            ToastUtils.show(context, "请先登录");
            return;
        }
        ProRequest.get(ActivityUtils.getTopActivity()).setUrl(MineRequestApi.getUrl("/api/v1/5c78c4772da97"))
                .addParam("user_id", AccountManger.getInstance().getUserId()).build()
                .postAsync(new ICallback<MyBaseResponse<UserInfo>>() {

                    @Override
                    public void onSuccess(MyBaseResponse<UserInfo> response) {
                        // A reply with no data is dropped silently, and so is a failure in onFail
                        // below, so the view hears only of a successful load.
                        if (response != null && response.data != null) {
                            if (iChangeInfoView != null) {
                                iChangeInfoView.infoSuccess(response.data);
                            }

                        }

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                });

    }

    /**
     * Listener for both outcomes. infoSuccess follows getUserInfo and changeSuccess follows
     * changeUpdate, each carrying the server's UserInfo.
     */
    public interface IChangeInfoView {
        void infoSuccess(UserInfo info);

        void changeSuccess(UserInfo info);

    }
}
