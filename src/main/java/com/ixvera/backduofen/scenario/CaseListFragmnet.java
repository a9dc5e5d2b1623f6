/*
 * Shows a paged, vertical list of case items for one category whose id comes from the arguments.
 * The first load waits for lazyInit, which calls autoRefresh; the refresh listener then resets the
 * page to 1 and calls loadData. Refresh and load-more share the page field, and onSuccess replaces
 * the list on page 1 and appends on later pages. Tapping an item opens CaseDetailsActivity with
 * that item's id and title.
 */
package com.ixvera.backduofen.scenario;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.tutorial.TutorialAdapter;
import com.ixvera.backduofen.tutorial.TutorialBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CaseListFragmnet extends BaseFragment {


    @BindView(R2.id.recycle)
    RecyclerView recycle;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * 1-based page number: refresh sets it to 1, load-more adds one, and a failed load-more steps
     * it back.
     */
    private int page=1;
    private TutorialAdapter adapter;
    /**
     * Category id from the arguments, sent as category_id on every request.
     */
    private int id;

    /**
     * Puts the category id into the arguments bundle that initViewsAndEvents reads.
     */
    public static CaseListFragmnet getInstance(int id){
        CaseListFragmnet fragmnet = new CaseListFragmnet();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        fragmnet.setArguments(bundle);
        return fragmnet;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_case_list;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // The first request is made here rather than when the view is created; autoRefresh runs
        // the refresh listener, so it loads page 1.
        refresh.autoRefresh();

    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        id = getArguments().getInt("id");
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());

        recycle.setLayoutManager(manager);
        adapter = new TutorialAdapter();
        // Here the empty-data layout is attached before any data arrives.
        adapter.setEmptyView(R.layout.layout_emp_data);
        recycle.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                loadData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    // The cast assumes every adapter item is a TutorialBean.DataBean; its id and
                    // title go in a bundle to the details screen.
                    TutorialBean.DataBean dataBean = (TutorialBean.DataBean) CaseListFragmnet.this.adapter.getData().get(position);
                    String id = dataBean.getId();
                    String title = dataBean.getTitle();
                    Bundle bundle = new Bundle();
                    bundle.putString("id",id);
                    bundle.putString("title",title);
                    openActivity(CaseDetailsActivity.class,bundle);
                }

        });

    }

    private void loadData() {

        // Each request sends the current page, a fixed type of 2 and the category id; no page size
        // is sent.
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/5d648c8d37977"))
                .addParam("page",page)
                .addParam("type",2)
                .addParam("category_id",id)
                .build().postAsync(new ICallback<MyBaseResponse<TutorialBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<TutorialBean> response) {
                // A response without data only stops the indicator and keeps the current list.
                if (response.data == null) {
                    finishRefresh(refresh);
                    return;
                }
                // Reading the size here expects a non-null item list whenever data is present.
                Log.e("tag", "onSuccess: "+response.data.getData().size());
                // Page 1 replaces the list; any later page is appended to it.
                if(page==1){
                    adapter.addNewData(response.data.getData());
                }else{
                    adapter.addData(response.data.getData());
                }
                finishRefresh(refresh);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure stops the indicator and moves a load-more page back.
                if(page>1){
                    page--;
                }
                finishRefresh(refresh);

            }
        });
    }


}
