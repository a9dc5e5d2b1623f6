/*
 * Shows collected circle posts in a two-column staggered grid with paging, a manage mode for
 * multi-select, and batch deletion. Refresh and load-more set pageNum and call getSquareList. Its
 * callback hands page 1 to addNewData and later pages to refreshData, and a failure rolls back
 * pageNum. An EventBus edit event shows the delete bar, sets the adapter's manager flag, and
 * clears every selection when editing ends. The isAll field tracks the check-all icon: item taps
 * update it through isAll(boolean) and the icon click flips it through checkAll, while deletion
 * posts the selected aid values comma-joined before reloading.
 */
package com.ixvera.backduofen.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.GridSpacingItemDecoration;
import com.ixvera.backduofen.base.bean.DiscoverModel;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.adapter.CircleCollectionAdapter;
import com.ixvera.backduofen.mine.bean.CollectionEvenBean;
import com.ixvera.backduofen.mine.bean.DiscoverDataModel;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.DensityUtil;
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

public class CircleFragmnet extends BaseFragment {
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private int pageNum;
    private CircleCollectionAdapter circleCollectionAdapter;
    @BindView(R2.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R2.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;
    /**
     * Matches the check-all icon state, and the icon click flips it with checkAll(!isAll). Both
     * isAll(boolean) and checkAll must keep it in step with the icon, or the next click toggles
     * the wrong way.
     */
    private boolean isAll;

    /**
     * Callable from outside. Before views are bound, refresh is null and the call does nothing.
     */
    public void autoRefresh() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // GAP_HANDLING_NONE stops the staggered manager from shifting items to fill column gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        // Two-column spacing of 5 dp, converted to pixels.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(5), true));
        circleCollectionAdapter = new CircleCollectionAdapter();
        recycler.setAdapter(circleCollectionAdapter);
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
        // Runs after both listeners are set, so the first page loads through onRefresh.
        refresh.autoRefresh();
        circleCollectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DiscoverModel model=circleCollectionAdapter.getData().get(position);
                // In manager mode a tap toggles that item's selection and redraws only that cell.
                // Otherwise it opens the detail page. Note that the detail page receives
                // collect_id, while deletion sends aid.
                if(circleCollectionAdapter.isManager){
                    model.setSelect(!model.isSelect());
                    circleCollectionAdapter.notifyItemChanged(position);
                    // Passes the item's new state. Example: with 3 items, selecting the last
                    // unselected one makes isAll true, while deselecting any item makes it false.
                    isAll(model.isSelect());
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",model.collect_id+"");
                    routeActivity("/circle/circleDetail",bundle);
                }
            }
        });
    }
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }
    public void getSquareList() {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/5d89f2123b6be"))
                .addParam("page", pageNum)
                .addParam("type_type", 3)
                .addParam("pagesize", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<DiscoverDataModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<DiscoverDataModel> data) {
                        // The callback can arrive after the activity is gone, so it returns before
                        // touching any views.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (data != null && data.data != null) {
                            if (pageNum == 1) {
                                circleCollectionAdapter.setEmptyView(R.layout.layout_no_data);
                                // The list lives one level deeper, in data.data.data. Page 1 goes
                                // to addNewData, and later non-empty pages go to refreshData.
                                circleCollectionAdapter.addNewData(data.data.data);
                                refresh.finishRefresh();
                            } else {
                                // An empty later page puts the footer into its no-more-data state.
                                if (data.data.data == null || data.data.data.isEmpty()) {
                                    refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    circleCollectionAdapter.refreshData(data.data.data);
                                    refresh.finishLoadMore();
                                }
                            }

                        } else {
                            // A null response or payload goes to the base helper, and pageNum is
                            // left unchanged on this path.
                            finishRefresh(refresh);

                        }
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // A failed refresh is reported as unsuccessful. A failed load-more first
                        // undoes its pageNum increment.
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
    /**
     * When called with true, the icon turns selected only if the loop reaches the last index with
     * every item selected; the first item not selected sets the icon and isAll to unselected.
     * When called with false, they turn unselected. An empty list changes nothing.
     */
    private void isAll(boolean isAll) {
        List<DiscoverModel> data = circleCollectionAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect() == isAll) {
                if (isAll) {
                    if (i == data.size() - 1) {
                        ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
                        this.isAll=true;
                        break;
                    }
                } else {
                    ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                    this.isAll=false;
                    break;
                }
            } else {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                this.isAll=false;
                break;
            }
        }
    }
    /**
     * Sets the icon, isAll and every item's flag together, then redraws the whole grid, since
     * every cell may have changed.
     */
    public void checkAll(boolean isAll) {
        if (isAll) {
            ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
        } else {
            ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
        }
        this.isAll=isAll;
        List<DiscoverModel> data = circleCollectionAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(isAll);
        }
        circleCollectionAdapter.notifyDataSetChanged();
    }
    @OnClick({R2.id.iv_check_all, R2.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_check_all) {
            // Flips the stored state rather than reading the item flags.
            checkAll(!isAll);
        } else if (id == R.id.tv_drafts_delete) {
            // Collects the aid of each selected item in adapter order.
            List<String> information = new ArrayList<>();
            for (int i = 0; i < circleCollectionAdapter.getData().size(); i++) {
                DiscoverModel model = circleCollectionAdapter.getData().get(i);
                if (model.isSelect()) {
                    information.add(model.aid + "");
                }
            }
            // With no selection, a toast appears and no dialog or request is made.
            if (information.isEmpty()) {
                toast("请选择收藏");
                return;
            }
            // Comma-joins the ids without a trailing comma. Example: aids 4 and 9 give "4,9".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < information.size(); i++) {
                if (i == information.size() - 1) {
                    stringBuffer.append(information.get(i));
                } else {
                    stringBuffer.append(information.get(i));
                    stringBuffer.append(",");
                }
            }
            // The deletion runs only from the right-hand button, using the string captured when
            // the dialog was built.
            showTwoBtnDialog("提示", "确定要删除该收藏吗?", "取消", "确定",
                    R.color.color_999999, R.color.main_color, 0,
                    0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            deleteCollection(stringBuffer.toString());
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
     * Posts the joined ids with type 1 and type_type 3. On success it triggers a refresh to reload
     * page 1. On a reported failure, or a network failure, it shows the returned message.
     */
    public void deleteCollection(String aid) {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/5d8a1c18cf048"))
                .addParam("aid", aid)
                .addParam("type", 1)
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
    @Override
    protected boolean isUseEventBus() {
        return true;
    }
    @Subscribe
    public void change(CollectionEvenBean collectionEvenBean) {
        if (collectionEvenBean.isEdit) {
            llDraftsDelete.setVisibility(View.VISIBLE);
        } else {
            llDraftsDelete.setVisibility(View.GONE);
            // Leaving edit mode clears every selection and the check-all state, so the next edit
            // session starts with nothing selected.
            checkAll(false);
        }
        // The adapter's manager flag decides whether item taps toggle selection or open the detail
        // page.
        circleCollectionAdapter.setManager(collectionEvenBean.isEdit);
    }
}
