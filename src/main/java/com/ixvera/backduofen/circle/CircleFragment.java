/*
 * Shows a two-column staggered feed of discover posts with search, pull-to-refresh and paging.
 * Both refresh and load-more funnel into getSquareList, which reads the search box and the shared
 * pageNum counter. On a response it either replaces or appends adapter data and closes the refresh
 * or load-more state; on failure it rolls pageNum back. Item taps open the detail or activity
 * screens, a DiscoverModel event on EventBus patches the like state of a matching row, and
 * returning from the release screen triggers a reload.
 */
package com.ixvera.backduofen.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.circle.adapter.CircleAdapter;
import com.ixvera.backduofen.circle.model.DiscoverDataModel;
import com.ixvera.backduofen.circle.model.DiscoverModel;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under /circle/circle so it can be created by path as well as directly.
 */
@Route(path = "/circle/circle")
public class CircleFragment extends BaseFragment {
    @BindView(R2.id.iv_close)
    ImageView iv_close;
    @BindView(R2.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.iv_release)
    ImageView ivRelease;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private CircleAdapter circleAdapter;
    /**
     * Page to request next, where 1 means the list is reloaded from scratch. Refresh sets it to 1
     * and load-more increments it before the request. A failed or data-less load-more response
     * decrements it back.
     */
    private int pageNum = 1;
    /**
     * Set when the release button opens ReleaseActivity and consumed by onResume, so the feed
     * reloads once on coming back from that screen.
     */
    private boolean isRelease = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        addTopMarginRelativeLayout(llTitle);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // GAP_HANDLING_NONE keeps items in the column they were first placed in, instead of
        // letting the layout manager move them to close gaps when scrolling back up.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Two columns with a 5dp gap, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(5f), true));
        circleAdapter = new CircleAdapter();
        recyclerView.setAdapter(circleAdapter);
        // Pull-down starts over at page 1 with the current search text.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getSquareList();
            }
        });
        // Any scroll state change hides the search box's soft keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInput(etInput);
            }
        });
        // pageNum is raised before the request; getSquareList rolls it back if that page fails.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getSquareList();
            }
        });
        // Starts the refresh, which fires the refresh listener above and loads the first page;
        // search and onResume reload through this same call.
        refresh.autoRefresh();
        circleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped post's id is passed to CircleDetailActivity as a String under the key
                // id.
                String id = circleAdapter.getData().get(position).id;
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                openActivity(CircleDetailActivity.class, bundle);
            }
        });
        circleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the tv_activity child reacts; other child clicks reported by the adapter
                // are ignored.
                if (view.getId() == R.id.tv_activity) {
                    DiscoverModel discoverModel = circleAdapter.getData().get(position);
                    String activityId = discoverModel.activity_id;
                    Bundle bundle = new Bundle();
                    // The activity screen receives the id as an int under id, converted from the
                    // model's string by StringUtils.toInt, plus the activity name under title.
                    bundle.putInt("id", StringUtils.toInt(activityId));
                    bundle.putString("title", discoverModel.activity_name);
                    openActivity(ActivityDetailActivity.class, bundle);
                }
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for any other action lets
                // the default editor behaviour run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty: a toast saying the search content
                    // cannot be empty is shown and no request is made, while returning true still
                    // consumes the action.
                    if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                        toast("搜索内容不能为空");
                        return true;
                    }
                    // There is no separate search call: autoRefresh reloads page 1, and
                    // getSquareList picks up the trimmed text as the search parameter.
                    refresh.autoRefresh();
                    hideSoftInput(etInput);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text does not reload; the list keeps the last results until the
                // next refresh, which then sends an empty search.
                etInput.setText("");
            }
        });
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before the views are bound. The flag is reset so later
        // resumes do not reload again.
        if (refresh != null && isRelease) {
            refresh.autoRefresh();
            isRelease = false;
        }
    }

    /**
     * Receives a DiscoverModel posted on EventBus, with registration enabled by isUseEventBus. It
     * finds the first row with the same id, copies only is_like into it and redraws that row; if
     * no id matches, nothing changes.
     */
    @Subscribe
    public void refreshData(DiscoverModel model) {
        List<DiscoverModel> discoverModelList = circleAdapter.getData();
        for (int i = 0; i < discoverModelList.size(); i++) {
            if (discoverModelList.get(i).id.equals(model.id)) {
                discoverModelList.get(i).is_like = model.is_like;
                circleAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void lazyInit(View rootView, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Requests one page of 20 posts for the current search text and pageNum. The callback reads
     * pageNum when the response arrives, so the branches below depend on pageNum not changing
     * while a request is in flight.
     */
    public void getSquareList() {
        ProRequest.get(getActivity())
                .setUrl(CircleRequestApi.getUrl("/api/v1/634d192313fef"))
                .addParam("search", etInput.getText().toString().trim())
                .addParam("page", pageNum)
                .addParam("pageSize", 20)
                .build()
                .postAsync(new ICallback<MyBaseResponse<DiscoverDataModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<DiscoverDataModel> data) {
                        // Responses that arrive after the fragment is detached are dropped, so the
                        // adapter and refresh layout are not touched.
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        if (data != null && data.data != null) {
                            // Page 1 installs the empty-state layout and passes the list to
                            // addNewData, while later pages append with addData. For example, a
                            // page 3 that comes back empty ends load-more with no more data and
                            // leaves pageNum at 3.
                            if (pageNum == 1) {
                                circleAdapter.setEmptyView(R.layout.layout_no_data);
                                circleAdapter.addNewData(data.data.data);
                                refresh.finishRefresh();
                            } else {
                                if (data.data.data == null || data.data.data.isEmpty()) {
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    circleAdapter.addData(data.data.data);
                                    refresh.finishLoadMore();
                                }
                            }
                        } else {
                            // A response without data is handled the same way as a failure in
                            // onFail.
                            if (pageNum == 1) {
                                refresh.finishRefresh(false);
                            } else {
                                // Rolls the counter back so the next load-more asks for the same
                                // page: if page 2 fails, pageNum returns to 1, and the next pull
                                // raises it to 2 again.
                                pageNum--;
                                refresh.finishLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        // Same rollback as for an empty response: a failed first page only stops
                        // the refresh, while a failed later page also decrements pageNum.
                        if (pageNum == 1) {
                            refresh.finishRefresh(false);
                        } else {
                            pageNum--;
                            refresh.finishLoadMore(false);
                        }
                    }
                });
    }

    @OnClick(R2.id.iv_release)
    public void onViewClicked() {
        // Marks that the feed should reload when this fragment resumes after ReleaseActivity.
        isRelease = true;
        openActivity(ReleaseActivity.class);
    }
}
