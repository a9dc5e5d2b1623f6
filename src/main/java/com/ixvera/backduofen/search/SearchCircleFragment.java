/*
 * Shows search results for keyWord as a two-column staggered grid with pull-to-refresh and paged
 * load-more. setKeyWord stores the term and, once the views exist, starts a refresh. A refresh
 * resets pageNum to 1 and load-more increments it; both then call getSquareList, which posts
 * search, pageSize 20 and page. The callback replaces the list for page 1 and appends for later
 * pages, using pageNum to decide which refresh state to close. Tapping a card routes to the circle
 * detail screen with the item's id.
 */
package com.ixvera.backduofen.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.search.adapter.SearchCircleAdapter;
import com.ixvera.backduofen.search.model.DiscoverBean;
import com.ixvera.backduofen.search.model.DiscoverData;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SearchCircleFragment
        extends BaseFragment {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Page number starting at 1, shared by the request and its callback. The callback reads it
     * again when the response arrives to tell a refresh from a load-more.
     */
    private int pageNum = 1;
    private String keyWord;
    private SearchCircleAdapter circleAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_circle_serach;
    }

    /**
     * Before the views are bound, refresh is null and only the term is stored. The autoRefresh in
     * initViewsAndEvents then searches with it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // With GAP_HANDLING_NONE, the layout does not move items between columns to close gaps
        // while scrolling.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // The decoration gets the same span count, 2, as the layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(5.0F), true));
        circleAdapter = new SearchCircleAdapter();
        recyclerView.setAdapter(circleAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getSquareList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getSquareList();
            }
        });
        // Starts the first request. Its refresh listener sets pageNum to 1 before getSquareList
        // runs.
        refresh.autoRefresh();

        circleAdapter.setOnItemClickListener((adapter, view1, position) -> {
            DiscoverBean circleBean = (DiscoverBean) circleAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", circleBean.id);
            routeActivity("/circle/circleDetail", bundle);
        });
    }

    public void getSquareList() {
        ProRequest.get(getActivity())
                .setUrl(HomeRequestApi.getUrl("/api/v1/634d192313fef"))
                .addParam("search", keyWord)
                .addParam("pageSize", 20)
                .addParam("page", pageNum)
                .build()
                .postAsync(new ICallback<MyBaseResponse<DiscoverData>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<DiscoverData> data) {
                        // The response can arrive after the fragment has left its activity, and
                        // then the adapter and refresh layout are not touched.
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        if (data != null && data.data != null) {
                            // The empty view is set before setList, so an empty first page shows
                            // the no-data layout instead of a blank grid.
                            if (pageNum == 1) {
                                circleAdapter.setEmptyView(R.layout.layout_no_data);
                                circleAdapter.setList(data.data.data);
                                refresh.finishRefresh();
                            } else {
                                // An empty or missing later page is read as the end of the results
                                // and ends load-more with no more data.
                                if (data.data.data == null || data.data.data.isEmpty()) {
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    circleAdapter.addData(data.data.data);
                                    refresh.finishLoadMore();
                                }
                            }
                        } else {
                            if (pageNum == 1) {
                                refresh.finishRefresh(false);
                            } else {
                                refresh.finishLoadMore(false);
                            }
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        if (pageNum == 1) {
                            refresh.finishRefresh(false);
                        } else {
                            // Rolling pageNum back makes the next load-more ask for the same page.
                            // A failed request for page 3 leaves pageNum at 2, and the retry
                            // increments it to 3 again.
                            pageNum--;
                            refresh.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
    }
}
