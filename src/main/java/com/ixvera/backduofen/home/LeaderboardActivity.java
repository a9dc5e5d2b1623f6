/*
 * Shows a paged leaderboard of posts, ranked by one of three server-side orders chosen from
 * tab-like text views. A pull-to-refresh or a tab click resets to page 1, and load-more moves to
 * the next page; both go through loadData, which posts the shared page, list_rows and order fields
 * and fills the adapter. The same order string is also handed to LeaderboardAdapter so that each
 * row shows the matching count. Tapping a row opens the posters screen with every loaded item and
 * the tapped index.
 */
package com.ixvera.backduofen.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.adapter.LeaderboardAdapter;
import com.ixvera.backduofen.home.bean.LeaderBoardModel;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/leader_board")
public class LeaderboardActivity extends BaseActivity {
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.tv_click_rate)
    TextView tvClickRate;
    @BindView(R2.id.tv_favorite_rate)
    TextView tvFavoriteRate;
    @BindView(R2.id.tv_projection_rate)
    TextView tvProjectionRate;
    /**
     * Row adapter; its order must be set before any row is bound, because its bind code switches
     * on that string.
     */
    private LeaderboardAdapter adapter;
    private List<Integer> list;

    /**
     * One-based page number sent with each request; it is reset to 1 on refresh and raised on
     * load-more.
     */
    private int page = 1;
    /**
     * Page size sent as list_rows.
     */
    private int list_rows = 20;
    /**
     * Current ranking key, one of "page_view", "collect_view" or "projection_view"; it starts on
     * the click-rate tab's key.
     */
    private String order = "page_view";
    @BindView(R2.id.indicator)
    View indicator;
    @BindView(R2.id.indicator_first)
    View indicatorFirst;
    @BindView(R2.id.indicator_second)
    View indicatorSecond;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_leaderboard;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("排行榜");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        adapter = new LeaderboardAdapter();
        // Given to the adapter before setAdapter so that the first bind already has a non-null
        // order.
        adapter.setOrder(order);
        recycler.setAdapter(adapter);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "helvetica_narrow_bold_oblique.ttf");
        adapter.setTypeface(typeface);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, so loadData replaces the list
                // instead of appending to it.
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; loadData's failure paths lower it again
                // so that the next load-more asks for the same page.
                page++;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter's whole list is passed to the posters screen as a Parcelable list,
                // with the tapped position as "index", so that screen can page through all loaded
                // items.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) LeaderboardActivity.this.adapter.getData());
                bundle.putString("id", String.valueOf(LeaderboardActivity.this.adapter.getData().get(position).getId()));
                bundle.putString("title", "设计详情");
                bundle.putInt("index", position);
                routeActivity("/home/posters", bundle);
            }
        });
        // Starts the first load through the refresh listener above, which sets page to 1 and calls
        // loadData.
        refresh.autoRefresh();
    }

    /**
     * Requests one page using the current page, list_rows and order, and applies the reply. Page 1
     * replaces the adapter's list; later pages are appended. When the server reports no success,
     * or the call fails, on a page above 1, page is lowered again. For example, a failed load-more
     * that asked for page 3 leaves page at 2. Every outcome ends the refresh or load-more
     * indicator.
     */
    public void loadData() {
        ProRequest.get(this)
                .setUrl(HomeRequestApi.getUrl(HomeRequestApi.getUrl("/api/v1/6343b0a660725")))
                .addParam("list_rows", list_rows)
                .addParam("page", page)
                .addParam("order", order)
                .build()
                .postAsync(new ICallback<MyBaseResponse<LeaderBoardModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<LeaderBoardModel> data) {
                        if (data.isSucc()) {
                            List<PostDataBean> data1 = data.data.data;
                            if (page == 1) {
                                adapter.setList(data1);
                                // The empty view is set only after a first-page reply, so no
                                // placeholder shows before the first answer arrives.
                                adapter.setEmptyView(R.layout.layout_emp_data);
                            } else
                                adapter.addData(data1);
                        } else if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (page > 1)
                            page--;
                        finishRefresh(refresh);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler below.
        ButterKnife.bind(this);
    }

    /**
     * Handles the back button and the three ranking tabs. Each tab highlights itself, greys the
     * other two, stores its order key in the field and the adapter, and then reloads through
     * autoRefresh.
     */
    @OnClick({R2.id.rl_back, R2.id.tv_click_rate, R2.id.tv_favorite_rate, R2.id.tv_projection_rate})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_click_rate) {
            // A tab switch is ignored while a refresh or load-more is still running, so a reply
            // for the previous order cannot arrive after the new order is set.
            if(refresh.getState()!= RefreshState.None)
                return;
            tvClickRate.setBackgroundResource(R.drawable.shape_click_rate_22radius);
            tvClickRate.setTextColor(Color.parseColor("#ffffff"));
            tvFavoriteRate.setBackground(null);
            tvFavoriteRate.setTextColor(Color.parseColor("#ADB1B3"));
            tvProjectionRate.setBackground(null);
            tvProjectionRate.setTextColor(Color.parseColor("#ADB1B3"));
            order = "page_view";
            adapter.setOrder(order);
            refresh.autoRefresh();
            // The click-rate tab shows the second indicator; the favourite tab hides both
            // indicators, and the projection tab shows only the first one.
            indicatorFirst.setVisibility(View.INVISIBLE);
            indicatorSecond.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_favorite_rate) {
            if(refresh.getState()!= RefreshState.None)
                return;
            tvClickRate.setBackground(null);
            tvClickRate.setTextColor(Color.parseColor("#ADB1B3"));
            tvFavoriteRate.setBackgroundResource(R.drawable.shape_collection_rate_22radius);
            tvFavoriteRate.setTextColor(Color.parseColor("#ffffff"));
            tvProjectionRate.setBackground(null);
            tvProjectionRate.setTextColor(Color.parseColor("#ADB1B3"));
            order = "collect_view";
            adapter.setOrder(order);
            refresh.autoRefresh();
            indicatorFirst.setVisibility(View.INVISIBLE);
            indicatorSecond.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_projection_rate) {
            if(refresh.getState()!= RefreshState.None)
                return;
            indicatorFirst.setVisibility(View.VISIBLE);
            indicatorSecond.setVisibility(View.INVISIBLE);
            tvClickRate.setBackground(null);
            tvClickRate.setTextColor(Color.parseColor("#ADB1B3"));
            tvFavoriteRate.setBackground(null);
            tvFavoriteRate.setTextColor(Color.parseColor("#ADB1B3"));
            tvProjectionRate.setBackgroundResource(R.drawable.shape_screen_rate_22radius);
            tvProjectionRate.setTextColor(Color.parseColor("#ffffff"));
            order = "projection_view";
            adapter.setOrder(order);
            refresh.autoRefresh();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the first page with the current order each time the activity comes back to the
        // foreground.
        page=1;
        loadData();
    }
}
