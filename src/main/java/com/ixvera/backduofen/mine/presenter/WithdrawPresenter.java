/*
 * Drives withdrawals against the server: loading withdrawal rules, submitting a withdrawal, and
 * listing past records. Each is posted asynchronously through ProRequest with the constructor's
 * Activity. Rules arrive in a BaseResponseBean and become a list through parseList. A submission
 * hands the raw BaseResponseBean to the caller, who reads the outcome from it. Records are typed
 * directly as List<MoneyListBean> by the callback, and errors go to the supplied CommonBack.
 */
package com.ixvera.backduofen.mine.presenter;

import android.app.Activity;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.mine.bean.MoneyListBean;
import com.ixvera.backduofen.mine.bean.WithdrawConnetBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponseBean;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.List;

public class WithdrawPresenter {
    /**
     * The Activity shared by all three requests through ProRequest.get.
     */
    private Activity mActivity;

    public WithdrawPresenter(Activity context) {
        mActivity = context;
    }

    /**
     * When the reply carries null data, getSucc is not called at all, so the caller receives
     * neither a success nor an error in that case.
     */
    public void getWithdrawRule(final CommonBack<List<WithdrawConnetBean>> commonBack) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/5ff560e8c3278")).build().postAsync(
                new ICallback<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean bean) {
                        if (commonBack != null) {
                            if (bean.getData() != null)
                                commonBack.getSucc(bean.parseList(WithdrawConnetBean.class));
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // This branch calls commonBack without a null check, so a null callback
                        // works only on success paths.
                        commonBack.getError(errorCode, errorMsg);
                    }
                }
        );
    }

    /**
     * money, type and pay_password are sent as strings exactly as given. The whole
     * BaseResponseBean is returned so the caller can read the server's verdict and message.
     */
    public void getWithdraw(String money, String type, String pay_password, final CommonBack<BaseResponseBean> commonBack) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/5ce25d5e1ffb8")).addParam("money", money)
                .addParam("type", type).addParam("pay_password", pay_password).build()
                .postAsync(new ICallback<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean bean) {
                        if (commonBack != null) commonBack.getSucc(bean);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        commonBack.getError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * The ICallback's type argument is List<MoneyListBean>, so the records reach the caller
     * without any BaseResponseBean unwrapping. page and list_rows select the page and its size.
     */
    public void getMoneyList(int page, int list_rows, final CommonBack<List<MoneyListBean>> commonBack) {
        ProRequest.get(mActivity).setUrl(MineRequestApi.getUrl("/api/v1/5ce25d5e1ffb8")).addParam("page", page)
                .addParam("list_rows", list_rows)
                .build().postAsync(new ICallback<List<MoneyListBean>>() {
            @Override
            public void onSuccess(List<MoneyListBean> bean) {
                if (commonBack != null) commonBack.getSucc(bean);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failures are forwarded as-is, and commonBack must be non-null here.
                commonBack.getError(errorCode, errorMsg);
            }
        });
    }


}
