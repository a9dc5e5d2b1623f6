/*
 * Lists tutorial items for one category in a pull-to-refresh RecyclerView and opens
 * CaseDetailsActivity for a tapped item. The category id and title come from the launching intent;
 * each refresh posts the id to the list endpoint and passes the result to TutorialAdapter. An item
 * tap forwards that item's id and title in a Bundle.
 */
package com.ixvera.backduofen.tutorial;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.scenario.CaseDetailsActivity;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class TutorialActivity extends BaseActivity {

    @BindView(R2.id.recycle)
    RecyclerView recycle;
    private TutorialAdapter adapter;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private String id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Category id sent as category_id on every refresh; it stays null if the intent has no
        // "id" extra.
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        initTitle(title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        adapter = new TutorialAdapter();
        recycle.setAdapter(adapter);
        // The empty layout shows whenever the adapter holds no items, including before the first
        // response arrives.
        adapter.setEmptyView(R.layout.layout_emp_data);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Only pull-to-refresh is used; autoRefresh starts the first load through the listener
        // above instead of calling loadData directly.
        refresh.setEnableLoadMore(false);
        refresh.autoRefresh();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the activity's adapter field, since the callback's adapter parameter
                // has a wildcard type.
                TutorialBean.DataBean bean = TutorialActivity.this.adapter.getData().get(position);
                String title = bean.getTitle();
                String id = bean.getId();
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                bundle.putString("title",title);
                openActivity(CaseDetailsActivity.class,bundle);
            }
        });
    }

    private void loadData() {
        // Posts type 2 and the category id; the response's nested data list goes to the adapter.
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/5d648c8d37977")).addParam("type", 2).addParam("category_id",id).build().postAsync(new ICallback<MyBaseResponse<TutorialBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<TutorialBean> data) {
                // A response without data leaves the current list as it is, but the refresh is
                // still finished below.
                if (data.data != null) {
                    adapter.addNewData(data.data.getData());
                }
                finishRefresh(refresh);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure is not shown to the user; it only ends the refresh, so the list keeps
                // its previous contents.
                finishRefresh(refresh);
            }
        });
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
