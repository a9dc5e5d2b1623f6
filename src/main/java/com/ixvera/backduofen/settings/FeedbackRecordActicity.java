/*
 * Shows the user's past feedback as a paged list with pull-to-refresh and load-more. The page
 * counter is the shared state: refresh resets it to 1, load-more increments it, and both ask
 * FeedbackRecordPresenter for that page with this activity as the callback. getSucc replaces the
 * list for page 1 and appends rows for later pages.
 */
package com.ixvera.backduofen.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.settings.adapter.FeedbackRecordAdapter;
import com.ixvera.backduofen.settings.bean.FeedbackRecordBean;
import com.ixvera.backduofen.settings.presenter.FeedbackRecordPresenter;
import com.ixvera.base.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Route path that FeedBackActivity's right title opens.
 */
@Route(path = "/settings/feedback_record")
public class FeedbackRecordActicity extends BaseActivity implements CommonBack<List<FeedbackRecordBean>> {

    @BindView(R2.id.rv_content)
    RecyclerView rcvCommentView;
    @BindView(R2.id.srl_refresh)
    SmartRefreshLayout srlRefreshe;
    private FeedbackRecordAdapter mListAdapter;
    private FeedbackRecordPresenter presenter;
    private List<FeedbackRecordBean> mListBeanList = new ArrayList<>();
    /**
     * The 1-based number of the most recently requested page.
     */
    private int page = 1;


    @Override
    protected boolean setStatusBarTrans() {
        return true;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback_record;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        StatusBarUtils.setAndroidNativeLightStatusBar(mActivity, false);
        initTitle("反馈记录");

        presenter = new FeedbackRecordPresenter(mActivity);

        initView();
    }


    private void initView() {

        mListAdapter = new FeedbackRecordAdapter(mActivity);
        rcvCommentView.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvCommentView.setAdapter(mListAdapter);

        srlRefreshe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the callbacks can tell which page they are
                // answering.
                page++;
                presenter.getFeedbackRecordList(page, FeedbackRecordActicity.this);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.getFeedbackRecordList(page, FeedbackRecordActicity.this);
            }
        });
        // Triggers onRefresh when the screen opens, so the first page loads without any user
        // action.
        srlRefreshe.autoRefresh();
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void getSucc(List<FeedbackRecordBean> bean) {

        // A null result changes no rows but still stops the refresh or load-more indicator. Page 1
        // replaces whatever was shown and sets the empty-data layout for a list with no rows.
        // Later pages are appended.
        if (bean != null) {
            finishRefresh(srlRefreshe);
            if (page == 1) {
                mListAdapter.addNewData(bean);
                mListAdapter.setEmptyView(R.layout.layout_emp_data);
            } else {
                mListAdapter.addData(bean);
            }
        }
        finishRefresh(srlRefreshe);
    }

    @Override
    public void getError(int code, String error) {
        // On error the indicator stops and a failed load-more page is stepped back. Rows already loaded stay.
        if (page > 1) {
            page--;
        }
        finishRefresh(srlRefreshe);
    }
}
