/*
 * Fetches wallet data: the balance summary and two paged transaction lists, each posted through
 * ProRequest with the constructor's Activity. Each reply arrives as a BaseResponseBean whose data
 * is parsed with Gson into the target bean. When that data is null, the caller gets a freshly
 * constructed empty bean instead, so a missing payload still yields an object. Failures forward
 * the code and message unchanged.
 */
package com.ixvera.backduofen.mine.presenter;

import android.app.Activity;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.mine.bean.MoneyDetailBean;
import com.ixvera.backduofen.mine.bean.MyMoneyBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponseBean;
import com.ixvera.network.noHttp.core.ICallback;
import com.google.gson.Gson;

public class WalletPresenter {
    /**
     * The Activity passed to ProRequest.get for all three requests.
     */
    private Activity context;


    public WalletPresenter(Activity context) {
        this.context = context;
    }

    /**
     * Gson parses before the null check runs. When data is null, the parsed result is discarded
     * and new MyMoneyBean() is delivered instead. A null commonBack is tolerated on success, but
     * onFail calls it without a check.
     */
    public void getmyMoney(final CommonBack<MyMoneyBean> commonBack) {
        ProRequest.get(context).setUrl(MineRequestApi.getUrl("/api/v1/5cc45274d6be9")).build().postAsync(new ICallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                MyMoneyBean bean1 = new Gson().fromJson(bean.getData(), MyMoneyBean.class);

                if (commonBack != null) {
                    if (bean.getData() != null)
                        commonBack.getSucc((MyMoneyBean) bean1);
                    else {
                        commonBack.getSucc(new MyMoneyBean());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                commonBack.getError(errorCode, errorMsg);
            }
        });
    }

    /**
     * All six filters are sent as given. The date strings go out unformatted, so their format is
     * whatever the server accepts. The caller chooses the page size through list_rows.
     */
    public void getMoneyDetail(int page, int change_type, String date, String start_data, String end_data, int list_rows, final CommonBack<MoneyDetailBean> commonBack) {
        ProRequest.get(context).setUrl(MineRequestApi.getUrl("/api/v1/5cc45274d6be9")).
                addParam("page", page).addParam("change_type", change_type).addParam("date", date).addParam("start_data", start_data)
                .addParam("end_data", end_data).addParam("list_rows", list_rows).build().postAsync(new ICallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                // Uses the same parse-then-check pattern as getmyMoney, falling back to an empty
                // MoneyDetailBean when data is null.
                MoneyDetailBean bean1 = new Gson().fromJson(bean.getData(), MoneyDetailBean.class);

                if (commonBack != null) {
                    if (bean.getData() != null)
                        commonBack.getSucc((MoneyDetailBean) bean1);
                    else {
                        commonBack.getSucc(new MoneyDetailBean());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Unlike onSuccess, this branch has no null guard, so commonBack must be non-null
                // whenever a failure can occur.
                commonBack.getError(errorCode, errorMsg);
            }
        });

    }


    /**
     * Page size is fixed at 20 here, whereas getMoneyDetail lets the caller choose list_rows. The
     * parameter order is change_type then page, the reverse of getMoneyDetail, so a call such as
     * (1, 3, cb) asks for page 3 of change type 1.
     */
    public void getVirtualMoneyList(int change_type,int page, final CommonBack<MoneyDetailBean> commonBack) {
        ProRequest.get(context).setUrl(MineRequestApi.getUrl("/api/v1/5ff58181dfd63")).
                addParam("page", page).addParam("change_type", change_type).addParam("list_rows", 20).build().postAsync(new ICallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                // Parses into MoneyDetailBean in the same way, with the empty-bean fallback when
                // data is null.
                MoneyDetailBean bean1 = new Gson().fromJson(bean.getData(), MoneyDetailBean.class);

                if (commonBack != null) {
                    if (bean.getData() != null)
                        commonBack.getSucc((MoneyDetailBean) bean1);
                    else {
                        commonBack.getSucc(new MoneyDetailBean());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                commonBack.getError(errorCode, errorMsg);
            }
        });

    }

}
