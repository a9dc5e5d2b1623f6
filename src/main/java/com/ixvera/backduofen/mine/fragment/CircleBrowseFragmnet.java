/*
 * Shows a paged list of browsed circle entries, grouped so that each group holds a list of items,
 * with an edit mode for selecting and deleting items. Pull-to-refresh sets pageNum to 1 and
 * load-more increments it, and both then call getSquareList. Its callback either replaces or
 * appends adapter data, and it rolls pageNum back when a later page fails. EventBus events switch
 * the delete bar and the adapter's edit mode, and a string event re-syncs the check-all icon. The
 * check-all icon and the delete button walk the same nested group and item selection flags, and
 * deletion posts the selected aid values as one comma-joined string and then reloads.
 */
package com.ixvera.backduofen.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.bean.DiscoverModel;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.adapter.BrowseCircleAdapter;
import com.ixvera.backduofen.mine.bean.BrowseCircleModel;
import com.ixvera.backduofen.mine.bean.BrowseEvenBean;
import com.ixvera.base.ui.QuickActivity;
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

import org.greenrobot.eventbus.Subscribe;

public class CircleBrowseFragmnet extends BaseFragment {
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * 1-based page to request. Refresh sets it to 1 and load-more increments it before the
     * request. A failed load-more decrements it again, so the next load-more asks for the same
     * page.
     */
    private int pageNum;
    private BrowseCircleAdapter browseCircleAdapter;
    @BindView(R2.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R2.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setItemAnimator(null);
        browseCircleAdapter = new BrowseCircleAdapter();
        recycler.setAdapter(browseCircleAdapter);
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
        // Called after both listeners are registered, so the automatic refresh reaches onRefresh
        // and loads page 1.
        refresh.autoRefresh();
        browseCircleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every row opens the same route: the position is unused and no extras are passed.
                routeActivity("/circle/circleDetail");
            }
        });
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * Requests page pageNum with 10 rows and type_type 3. The callback chooses between replace and
     * append by reading pageNum, so pageNum must be set before the call. Example: after a refresh
     * and two load-mores pageNum is 3. If that request fails, pageNum drops back to 2 and the
     * footer shows the failure.
     */
    public void getSquareList() {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/5ff4289075e49"))
                .addParam("page", pageNum)
                .addParam("type_type", 3)
                .addParam("pagesize", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<BrowseCircleModel>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<BrowseCircleModel>> data) {
                        if (data != null && data.data != null) {
                            // Page 1 replaces the whole list and recomputes the check-all icon
                            // against the new data. An empty result counts as all selected, so the
                            // icon then shows selected.
                            if (pageNum == 1) {
                                browseCircleAdapter.setEmptyView(R.layout.layout_no_data);
                                browseCircleAdapter.setList(data.data);
                                refresh.finishRefresh();
                                if (refreshFootsteps()) {
                                    ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
                                } else {
                                    ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                                }
                            } else {
                                // On later pages an empty result puts the footer into its
                                // no-more-data state instead of appending.
                                if (data.data == null || data.data.isEmpty()) {
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    browseCircleAdapter.addData(data.data);
                                    refresh.finishLoadMore();
                                }
                            }
                        } else {
                            // A null response or null payload is handled the same way as onFail.
                            if (pageNum == 1) {
                                refresh.finishRefresh(false);
                            } else {
                                pageNum--;
                                refresh.finishLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (pageNum == 1) {
                            refresh.finishRefresh(false);
                        } else {
                            pageNum--;
                            refresh.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_circle_mine;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Shows or hides the delete bar and passes the edit flag to the adapter. Selection flags are
     * left as they are in both directions.
     */
    @Subscribe
    public void change(BrowseEvenBean collectionEvenBean) {
        if (collectionEvenBean.isEdit) {
            llDraftsDelete.setVisibility(View.VISIBLE);
        } else {
            llDraftsDelete.setVisibility(View.GONE);
        }
        browseCircleAdapter.setEdit(collectionEvenBean.isEdit);
    }

    @Subscribe
    public void change(String msgId) {
        // Only this exact message string re-syncs the icon; any other string event is ignored.
        if ("刷新圈子足迹".equals(msgId)
        ) {
            if (refreshFootsteps()) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
            } else {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
            }
        }
    }


    /**
     * 所有足迹都被选中时返回true
     */
    public boolean refreshFootsteps() {
        // Stops at the first unselected item in any group. The groups' own select flags are not
        // read. An empty adapter, or groups with empty item lists, yield true.
        List<BrowseCircleModel> data = browseCircleAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            List<DiscoverModel> item = data.get(i).item;
            for (int j = 0; j < item.size(); j++) {
                if (!item.get(j).isSelect) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the flag on each group and on each of its items. It does not notify the adapter, so
     * callers must redraw afterwards, as onViewClicked does.
     */
    public void refreshFootstepsAll(boolean isSelect) {
        List<BrowseCircleModel> data = browseCircleAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(isSelect);
            List<DiscoverModel> item = data.get(i).item;
            for (int j = 0; j < item.size(); j++) {
                item.get(j).setSelect(isSelect);
            }
        }
    }

    @OnClick({R2.id.iv_check_all, R2.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_check_all) {
            // Selects all unless everything is already selected, in which case it deselects all.
            // Example: with 3 of 5 items selected, refreshFootsteps is false, so change is true
            // and all 5 become selected. The icon is then recomputed from the flags.
            boolean change = !refreshFootsteps();
            refreshFootstepsAll(change);
            browseCircleAdapter.notifyDataSetChanged();
            if (refreshFootsteps()) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
            } else {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
            }
        } else if (id == R.id.tv_drafts_delete) {
            // Gathers the aid of each selected item across all groups. Group flags do not
            // contribute ids.
            List<String> footId = new ArrayList<>();
            List<BrowseCircleModel> data = browseCircleAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                List<DiscoverModel> item = data.get(i).item;
                for (int j = 0; j < item.size(); j++) {
                    if (item.get(j).isSelect()) {
                        footId.add(item.get(j).aid + "");
                    }
                }
            }
            // If nothing is selected, a toast appears and no dialog or request is made.
            if (footId.isEmpty()) {
                toast("请选择足迹");
                return;
            }
            // Joins the ids with commas and no trailing comma. Example: aids 12, 7 and 30 become
            // "12,7,30".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < footId.size(); i++) {
                if (footId.size() - 1 == i) {
                    stringBuffer.append(footId.get(i));
                } else {
                    stringBuffer.append(footId.get(i));
                    stringBuffer.append(",");
                }
            }
            // The request is sent only from the right-hand button. The joined string is captured
            // by the listener when the dialog is built.
            showTwoBtnDialog("提示", "确定要删除该足迹吗?", "取消", "确定",
                    R.color.color_999999, R.color.main_color, 0,
                    0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            deleteFootsteps(stringBuffer.toString());
                        }

                        @Override
                        public void leftClick() {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
    }

    /**
     * Posts the comma-joined aid string with type_type 3. On success it triggers a refresh, which
     * reloads page 1 and recomputes the check-all icon. On a reported failure, or a network
     * failure, it shows the returned message.
     */
    public void deleteFootsteps(String value) {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/63462efcaba79"))
                .addParam("aid", value)
                .addParam("type_type", 3)
                .build()
                .postAsync(new ICallback<MyBaseResponse>() {
                    @Override
                    public void onSuccess(MyBaseResponse data) {
                        if (data.isSucc()) {
                            toast("删除成功");
                            refresh.autoRefresh();
                        } else {
                            toast(data.msg);
                        }
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        toast(msg);
                    }
                });
    }
}
