/*
 * Builds the home tab: an auto-advancing banner pager, a horizontal row of category titles, and a
 * two-column poster list that pages through pull-to-refresh and load-more. Setting up the views
 * starts three requests: banners, titles, and the first page through autoRefresh. Choosing a title
 * stores its id in cid and triggers a refresh, so each list request carries the current page and
 * cid. The shared Handler posts bannerRunnable. It is cancelled on pause, hide and view
 * destruction, and rescheduled on resume, unhide and the banner's arrival.
 */
package com.ixvera.backduofen.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.RoutePathCommon;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.adapter.HomeAdapter;
import com.ixvera.backduofen.home.adapter.HomePageAdapter;
import com.ixvera.backduofen.home.adapter.TitleListAdapter;
import com.ixvera.backduofen.home.bean.BannerBean;
import com.ixvera.backduofen.home.bean.TitleBean;
import com.ixvera.backduofen.posters.PostersBean;
import com.ixvera.backduofen.scenario.ClassicCaseActivity;
import com.ixvera.backduofen.search.SearchActivity;
import com.ixvera.backduofen.tutorial.TutorialActivity;
import com.ixvera.base.utils.SPUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Written for the missing original, in its plainest form from the files beside it: the home tab.
 * The banner pager (HomePageAdapter) turns every "bannerTime" seconds (stored by MainActivity),
 * the title list (TitleListAdapter) picks the title whose list is shown, and the list
 * (HomeAdapter) pages with pull to refresh and load more; an item opens the poster's detail. The
 * search box and the entries above them open the screens of the home group.
 */
@Route(path = "/home/home")
public class HomeFragment extends BaseFragment {
    /**
     * Bound by ButterKnife from R2 ids, which a library module uses in place of R ids in
     * annotations.
     */
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    private TitleListAdapter titleListAdapter;
    private HomeAdapter homeAdapter;
    /**
     * The chosen title's id, sent as c_id; "0" until a title is chosen.
     */
    private String cid = "0";
    /**
     * The list page being asked for: reset to 1 on refresh, raised on load-more, and lowered again
     * if that load fails.
     */
    private int page = 1;

    /**
     * Posts to the main looper, so the banner runnable can touch the ViewPager directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Advances one page and reschedules itself through startBanner, so the loop runs until its
     * callbacks are removed; for example, page 4 moves to 5.
     */
    private final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            startBanner();
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        LinearLayoutManager titleManager = new LinearLayoutManager(getActivity());
        titleManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTitle.setLayoutManager(titleManager);
        titleListAdapter = new TitleListAdapter(getActivity());
        rvTitle.setAdapter(titleListAdapter);
        titleListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The click only records the id; autoRefresh then fires onRefresh, which resets
                // page to 1 and reloads with the new cid.
                cid = titleListAdapter.getData().get(position).getId();
                refresh.autoRefresh();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the whole loaded list, the tapped index and the item's id
                // as text.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) homeAdapter.getData());
                bundle.putString("id", String.valueOf(homeAdapter.getData().get(position).getId()));
                bundle.putInt("index", position);
                routeActivity("/home/posters", bundle);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so loadList replaces the list instead of
                // appending to it.
                page = 1;
                loadList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again, so the next
                // load-more asks for the same page.
                page++;
                loadList();
            }
        });

        // The home group's entries; the ids are the server's categories that the screens list.
        view.findViewById(R.id.tv_search).setOnClickListener(v -> openActivity(SearchActivity.class));
        view.findViewById(R.id.tv_leaderboard).setOnClickListener(v -> routeActivity(RoutePathCommon.ACTIVITY_LEADER_BOARD));
        view.findViewById(R.id.tv_classic_posters).setOnClickListener(v -> routeActivity(RoutePathCommon.ACTIVITY_CLASSIC_POSTERS, entry("title_name", "经典海报", "c_id", "1")));
        view.findViewById(R.id.tv_case).setOnClickListener(v -> openActivity(ClassicCaseActivity.class, entry("title", "经典案例", "id", "2")));
        view.findViewById(R.id.tv_tutorial).setOnClickListener(v -> openActivity(TutorialActivity.class, entry("title", "使用教程", "id", "4")));

        // Banners and titles load once here; autoRefresh shows the refresh animation and calls
        // onRefresh, which loads page 1.
        loadBanner();
        loadTitle();
        refresh.autoRefresh();
    }

    /**
     * An entry's extras: its screen's title and the category it lists, under the names it reads.
     */
    private static Bundle entry(String titleKey, String title, String idKey, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(titleKey, title);
        bundle.putString(idKey, id);
        return bundle;
    }

    /**
     * Left empty because all setup happens in initViewsAndEvents.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner timer when the tab comes back; startBanner returns early until the
        // banner adapter exists.
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending turn so the pager does not advance while paused.
        handler.removeCallbacks(bannerRunnable);
    }

    /**
     * MainActivity hides and shows the tabs, which pauses nothing: the banner stops while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            handler.removeCallbacks(bannerRunnable);
        } else {
            startBanner();
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before the bound views go, so no turn stays queued for a pager that is gone.
        handler.removeCallbacks(bannerRunnable);
        super.onDestroyView();
    }

    /**
     * Schedules the next turn of the banner after "bannerTime" seconds (3 until MainActivity has
     * stored the server's value); 0 or less stops it, and so does a hidden tab.
     */
    private void startBanner() {
        // Removing first keeps at most one pending turn, since resume, unhide, banner arrival and
        // the runnable itself all call this.
        handler.removeCallbacks(bannerRunnable);
        if (viewPager == null || viewPager.getAdapter() == null || isHidden()) {
            return;
        }
        // For example, a stored 5 posts the next turn after 5000 ms.
        int time = (Integer) SPUtils.getInstance().get(mActivity, "bannerTime", 3);
        if (time > 0) {
            handler.postDelayed(bannerRunnable, time * 1000L);
        }
    }

    private void loadBanner() {
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl(HomeRequestApi.URL_INFORMATION_BANNER))
                .addParam("typeid", 1)
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<BannerBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<BannerBean>> response) {
                        // A missing or empty banner list leaves the pager without an adapter, so
                        // startBanner never schedules a turn.
                        if (viewPager == null || response.data == null || response.data.isEmpty()) {
                            return;
                        }
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < response.data.size(); i++) {
                            images.add(response.data.get(i).getThumb());
                        }
                        // The adapter must be set before startBanner, whose adapter check would
                        // otherwise return early.
                        viewPager.setAdapter(new HomePageAdapter(mActivity, images));
                        startBanner();
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    private void loadTitle() {
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl(HomeRequestApi.URL_INFORMATION_TITLE))
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<TitleBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<TitleBean>> response) {
                        // The answer can arrive after the view is gone; a null bound view means
                        // there is nothing left to fill.
                        if (rvTitle == null) {
                            return;
                        }
                        titleListAdapter.addNewData(response.data);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * Page 1 replaces the list, later pages are appended; 20 a page for the chosen title.
     */
    private void loadList() {
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl(HomeRequestApi.URL_INFORMATION_LIST))
                .addParam("page", page)
                .addParam("pageSize", 20)
                .addParam("c_id", cid)
                .build()
                .postAsync(new ICallback<MyBaseResponse<PostersBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<PostersBean> response) {
                        // Same guard: once the refresh layout is unbound, the answer is ignored.
                        if (refresh == null) {
                            return;
                        }
                        if (response.data != null && response.data.getData() != null) {
                            // Page 1 replaces the data, and the empty-state layout is installed
                            // only then, so it does not show before the first answer.
                            if (page == 1) {
                                homeAdapter.addNewData(response.data.getData());
                                homeAdapter.setEmptyView(R.layout.layout_emp_data);
                            } else {
                                homeAdapter.addData(response.data.getData());
                            }
                        }
                        // Reached with or without data, so a null list still ends the refresh or
                        // load-more in progress.
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Undoes the load-more increment while page 1 stays 1; for example, a
                        // failed page 3 sets page back to 2, and the next load-more asks for 3
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        if (refresh != null) {
                            finishRefresh(refresh);
                        }
                    }
                });
    }
}
