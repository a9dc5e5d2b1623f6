/*
 * Lists the user's own posts in a two-column staggered grid with pull-to-refresh and paged
 * loading, 20 items per request. pageNum is the shared page state. Refresh sets it to 1, load-more
 * increments it before getSquareList reads it, and a failed or empty response undoes the increment
 * past page 1. Tapping an item opens its circle detail by id. A child tap opens a popup: one
 * action opens the release screen with the item, and the other asks for confirmation and then
 * calls deleteRelease. A successful delete, like onRestart, reloads from page 1 through
 * refresh.autoRefresh.
 */
package com.ixvera.backduofen.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.bean.DiscoverModel;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.adapter.ReleaseAdapter;
import com.ixvera.backduofen.mine.bean.DiscoverDataModel;
import com.ixvera.backduofen.mine.dialog.MineOtherPopup;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyReleaseActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_release)
    ImageView ivRelease;
    private ReleaseAdapter releaseAdapter;
    /**
     * The 1-based page. It chooses both the requested page and whether a response replaces the
     * list or is appended to it.
     */
    private int pageNum;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_release;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("我的发布");
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // The decoration has two spans, matching the layout manager, with 5dp spacing converted to
        // pixels and the edge flag set to true.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(5), true));
        releaseAdapter = new ReleaseAdapter();
        recyclerView.setAdapter(releaseAdapter);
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
                pageNum += 1;
                getSquareList();
            }
        });
        // Runs the refresh listener above, so pageNum is 1 before the first request is sent.
        refresh.autoRefresh();
        releaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Appending "" turns the id into a String for the bundle.
                bundle.putString("id", releaseAdapter.getData().get(position).id + "");
                routeActivity("/circle/circleDetail", bundle);
            }
        });
        //更多操作：编辑或删除
        releaseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MineOtherPopup mineOtherPopup = new MineOtherPopup(MyReleaseActivity.this);
                mineOtherPopup.setBubbleBgColor(Color.WHITE);
                mineOtherPopup.setBubbleRadius(8);
                mineOtherPopup.setOnCircleOtherClickListener(new MineOtherPopup.OnMineOtherClickListener() {
                    @Override
                    public void report() {
                        // The item is read when the action is chosen, using the position captured
                        // at the original child click.
                        DiscoverModel discoverDataModel = releaseAdapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", discoverDataModel);
                        routeActivity("/circle/releaseActivity", bundle);
                        mineOtherPopup.dismiss();
                    }

                    @Override
                    public void doNotLike() {
                        // The left "取消" (cancel) button does nothing; only the right "确定"
                        // (confirm) button deletes. The popup is dismissed straight away, without
                        // waiting for the dialog.
                        showTwoBtnDialog("提示", "确定要删除该动态吗?", "取消", "确定", R.color.color_999999, R.color.main_color, 0, 0, R.color.color_333333, R.color.color_333333,
                                true, new QuickActivity.IDialogListener() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        // The id is looked up only when the user confirms, again
                                        // by the position from the original click.
                                        String releaseId = releaseAdapter.getData().get(position).id;
                                        deleteRelease(releaseId);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                        mineOtherPopup.dismiss();
                    }
                });
                new XPopup.Builder(mActivity)
                        .atView(view)
                        .watchView(view)
                        .asCustom(mineOtherPopup)
                        .show();
            }
        });
    }

    /**
     * Fetches page pageNum of size 20. For example, a refresh sets pageNum to 1 and the result
     * replaces the list. Load-more makes it 2 and the result is appended. If that call fails,
     * pageNum returns to 1, so the next load-more asks for page 2 again.
     */
    public void getSquareList() {
        ProRequest.get(this).setUrl(MineRequestApi.getUrl("/api/v1/634d127fd1ea5"))
                .addParam("pageSize", 20)
                .addParam("page", pageNum)
                .build().getAsync(new ICallback<MyBaseResponse<DiscoverDataModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<DiscoverDataModel> data) {
                        if (null != data && null != data.data) {
                            if (pageNum == 1) {
                                // The empty view is set only on the first page, so an empty first
                                // result shows the no-data layout instead of a blank grid.
                                releaseAdapter.setEmptyView(R.layout.layout_no_data);
                                releaseAdapter.setList(data.data.data);
                                refresh.finishRefresh();
                            } else {
                                releaseAdapter.addData(data.data.data);
                            }
                            finishRefresh(refresh);
                        } else {
                            // A null body is treated like a failure: the page goes back one so the
                            // same page is requested next time, but it never drops below 1.
                            if (pageNum > 1) {
                                pageNum -= 1;
                            }
                            finishRefresh(refresh);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // Rolls back the same way as an empty response, and then stops the refresh
                        // or load-more indicator.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        finishRefresh(refresh);
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 whenever the user comes back to this screen, so posts edited or
        // created on another screen appear.
        refresh.autoRefresh();
    }

    /**
     * 删除发布的动态
     */
    void deleteRelease(String id) {
        // Sends the post id as a parameter of a POST request.
        ProRequest.get(this).setUrl(MineRequestApi.getUrl("/api/v1/634d168f6b993"))
                .addParam("id", id)
                .build().postAsync(new ICallback<MyBaseResponse>() {
                    @Override
                    public void onSuccess(MyBaseResponse data) {
                        // Only a successful response reloads the list. An unsuccessful response
                        // leaves the list as it was and shows no message.
                        if (data.isSucc()) {
                            toast("删除成功");
                            refresh.autoRefresh();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // On a request failure, the error text received by the callback is shown
                        // as a toast, and the list is not reloaded.
                        toast(error);
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.iv_release})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.iv_release) {
            // Opens the release screen with no bundle, so no existing post is handed over.
            routeActivity("/circle/releaseActivity");
        }
    }
}
