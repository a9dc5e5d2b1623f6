/*
 * Fetches one page of the user's feedback history and passes the record list to a CommonBack. A
 * response with no body or no data still counts as success and yields a null list; only request
 * failures reach getError.
 */
package com.ixvera.backduofen.settings.presenter;

import android.app.Activity;

import com.ixvera.backduofen.SettingsRequestApi;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.settings.bean.FeedBackListBean;
import com.ixvera.backduofen.settings.bean.FeedbackRecordBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.List;

public class FeedbackRecordPresenter {
    private Activity context;

    public FeedbackRecordPresenter(Activity context) {
        this.context = context;
    }

    /**
     * The page number is sent unchanged; commonBack may be null, and then results are discarded.
     */
    public void getFeedbackRecordList(int page,final CommonBack<List<FeedbackRecordBean>> commonBack){
        ProRequest.get(context).setUrl(SettingsRequestApi.getUrl("/api/v1/5cb97ad30ea88"))
                .addParam("page",page)
                .build().postAsync(new ICallback<MyBaseResponse<FeedBackListBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<FeedBackListBean> data) {
                if (data != null && data.data!= null){
                    if (commonBack != null){
                        // Unwraps two levels: the response's data is a FeedBackListBean whose
                        // getData gives the records.
                        commonBack.getSucc(data.data.getData());
                    }
                }else {
                    if (commonBack != null){
                        // Callers must handle a null list, which here means the response carried
                        // no data.
                        commonBack.getSucc(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (commonBack != null){
                    commonBack.getError(code,msg);
                }
            }
        });
    }
}
