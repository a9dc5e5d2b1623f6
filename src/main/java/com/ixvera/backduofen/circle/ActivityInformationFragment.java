/*
 * The fragment shows an HTML body in a web view. getInstance stores the body in the fragment's
 * arguments under "body", where it survives the fragment being recreated. initViewsAndEvents reads
 * it back and loads it into the bound AgentWebView.
 */
package com.ixvera.backduofen.circle;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ixvera.backduofen.base.BaseFragment;
import com.just.agentweb.AgentWebView;

/**
 * Written for the missing original.
 * 活动信息: the first tab of ActivityDetailActivity, the activity's body (HTML from the server)
 * in a web view.
 */
public class ActivityInformationFragment extends BaseFragment {

    @BindView(R2.id.web)
    AgentWebView atWeb;

    public static ActivityInformationFragment getInstance(String body) {
        ActivityInformationFragment fragment = new ActivityInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("body", body);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_activity_information;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        String body = getArguments().getString("body");
        // A missing body loads as an empty page. The base URL and history URL are both null.
        atWeb.loadDataWithBaseURL(null, body == null ? "" : body, "text/html", "utf-8", null);
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }
}
