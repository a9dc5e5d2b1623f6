/*
 * Shows a two-column staggered ranking list for one activity, with pull-to-refresh and load-more.
 * getInstance stores the activity id in the arguments, and initViewsAndEvents reads it, sets up
 * the list and starts a refresh. A refresh sets pageNum to 1 and a load-more increments it;
 * getSquareList then requests 20 items of that page. The callback sends the first page to
 * addNewData and later pages to refreshData. Tapping an item opens the circle detail with the
 * item's id.
 */
package com.ixvera.backduofen.circle;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.circle.adapter.RankingAdapter;
import com.ixvera.backduofen.circle.model.DiscoverDataModel;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ActivityRankingFragment extends BaseFragment {

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private RankingAdapter rankingAdapter;
    /**
     * pageNum starts at 0. The automatic refresh sets it to 1 before the first request.
     */
    private int pageNum;
    private int id;

    public static ActivityRankingFragment getInstance(int id) {
        ActivityRankingFragment activityRankingFragment = new ActivityRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        activityRankingFragment.setArguments(bundle);
        return activityRankingFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_activity_ranking;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        // A missing argument defaults to 0, and that 0 is sent as activity_id.
        id = getArguments().getInt("id", 0);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // With GAP_HANDLING_NONE, items are not moved between columns to close gaps after
        // scrolling.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(5), true));

        rankingAdapter = new RankingAdapter();
        recyclerView.setAdapter(rankingAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getSquareList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. Both failure paths below step it back,
                // so a retry asks for the same page again.
                pageNum++;
                getSquareList();
            }
        });
        // This fires the refresh listener without a user pull, so the first page loads as soon as
        // the list is set up.
        refresh.autoRefresh();

        rankingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the id as a string, not an int.
                bundle.putString("id", rankingAdapter.getData().get(position).id + "");
                openActivity(CircleDetailActivity.class, bundle);
            }
        });
    }


    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }


    private void getSquareList() {
        ProRequest.get(getActivity())
                .setUrl(CircleRequestApi.getUrl("/api/v1/6350f7fe22674"))
                .addParam("activity_id", id)
                .addParam("pageSize", 20)
                .addParam("page", pageNum)
                .build()
                .postAsync(new ICallback<MyBaseResponse<DiscoverDataModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<DiscoverDataModel> data) {
                        // Responses that arrive after the fragment has left its activity are
                        // dropped, so its views are not touched.
                        if (!isAdded() || isDetached()) return;
                        if (data != null && data.data != null) {
                            // The empty view is set on the first page, so an empty result shows
                            // the no-data layout.
                            if (pageNum == 1) {
                                rankingAdapter.setEmptyView(R.layout.layout_no_data);
                                rankingAdapter.addNewData(data.data.data);
                                refresh.finishRefresh();
                            } else if (data.data.data != null && !data.data.data.isEmpty()) {
                                rankingAdapter.refreshData(data.data.data);
                                refresh.finishLoadMore();
                            } else refresh.finishLoadMoreWithNoMoreData();
                        } else if (pageNum == 1) refresh.finishRefresh(false);
                        else {
                            pageNum--;
                            refresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!isAdded() || isDetached()) return;
                        // A failed first page only marks the refresh as failed, while failures on
                        // later pages roll pageNum back, as for an empty body.
                        if (pageNum == 1) refresh.finishRefresh(false);
                        else {
                            pageNum--;
                            refresh.finishLoadMore(false);
                        }
                    }
                });
    }
}
