/*
 * Presenter that posts a test request with fixed parameters and passes the parsed response to the
 * activity it was built with, which also acts as its view.
 */
package com.ixvera.backduofen.presenter;

import android.app.Activity;

import com.ixvera.backduofen.base.RequestApi;
import com.ixvera.backduofen.bean.TestResponse;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

public class TestNetPresenter implements ITestNetImpl{

    private Activity mContext;
    private ITestNetView mView;

    public TestNetPresenter(Activity context){
        this.mContext = context;
        // The activity must implement ITestNetView, or this cast throws ClassCastException when
        // the presenter is constructed.
        mView = (ITestNetView) context;
    }


    @Override
    public void requestTest() {
        // Posts mold=2 and type=2 to the test host. Success is forwarded to the view, while onFail
        // does nothing, so the view gets no callback when the request fails.
        ProRequest.get(mContext)
                .setUrl(RequestApi.getUrl("http://test-api.example", "/api/v1/5fb767ca8361c"))
                .addParam("mold","2")
                .addParam("type","2")
                .build()
                .postAsync(new ICallback<TestResponse>() {
                    @Override
                    public void onSuccess(TestResponse data) {
                        mView.testNetCallBack(data);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }
}
