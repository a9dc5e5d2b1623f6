/*
 * Shows goods matching keyWord in a two-column grid. Goods are fetched by GET, 10 per page, with
 * goods_type 0, and refreshed by a pull or by setKeyWord. A refresh sets page to 1 and load-more
 * increments it before loadData. The callback replaces the adapter data for page 1, appends for
 * later pages, and calls finishRefresh with the layout on both success and failure. Tapping an
 * item opens goods detail with its id passed through StringUtils.toInt.
 */
package com.ixvera.backduofen.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.bean.GoodsBean;
import com.ixvera.backduofen.base.bean.GoodsListResponse;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.search.adapter.SearchGoodsAdapter;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SearchGoodsFragmnet
        extends BaseFragment {

    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Page number starting at 1, raised by load-more and reset by refresh. The callback reads it
     * to choose between replacing and appending.
     */
    private int page = 1;
    private String keyWord;
    private SearchGoodsAdapter goodsAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_goods_search;
    }

    /**
     * Before the views are bound, refresh is null, so only the term is kept. The autoRefresh in
     * initViewsAndEvents then loads with it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(gridManager);
        goodsAdapter = new SearchGoodsAdapter();
        recycler.setAdapter(goodsAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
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
        // Triggers the first load through the refresh listener, which sets page to 1.
        refresh.autoRefresh();

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("goods_id", StringUtils.toInt(((GoodsBean) goodsAdapter.getData().get(position)).id));
                routeActivity("/mascot/goods_detail", bundle);
            }
        });
    }

    private void loadData() {
        ProRequest.get(getActivity())
                .setUrl(HomeRequestApi.getUrl("/api/v1/5db113922d297"))
                .addParam("keyword", keyWord)
                .addParam("goods_type", 0)
                .addParam("page", page)
                .addParam("list_rows", 10)
                .build()
                .getAsync(new ICallback<MyBaseResponse<GoodsListResponse>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<GoodsListResponse> data) {
                        if (data != null && data.data != null) {
                            // Page 1 replaces the adapter contents, so a new keyword does not keep
                            // rows from the previous search.
                            if (page == 1) {
                                goodsAdapter.addNewData(data.data.data.data);
                                goodsAdapter.setEmptyView(R.layout.layout_emp_data);
                            } else {
                                goodsAdapter.addData(data.data.data.data);
                            }
                        }
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // page never goes below 1, so a failed first load leaves it at 1. A failed
                        // page 3 drops back to 2, so the next load-more asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);
                    }
                });
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
    }
}
