/*
 * Shows a paged list of browsed goods, where each group holds a list of items, and supports
 * select-all and batch deletion. A pull-to-refresh resets page to 1 and a load-more raises it, and
 * loadData then fetches 10 rows for that page. Page 1 replaces the adapter list, later pages are
 * appended, and a failed later page moves page back. Selection lives in the adapter's groups and
 * items, and refreshFootsteps scans the items to decide the check-all icon after each load, on the
 * string event, and after a check-all tap. An edit-mode event shows the delete bar, and deleting
 * sends the joined aids of the selected items and then refreshes from page 1.
 */
package com.ixvera.backduofen.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.adapter.BrowseGoodsAdapter;
import com.ixvera.backduofen.mine.bean.BrowseEvenBean;
import com.ixvera.backduofen.mine.bean.BrowseGoodsModel;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GoodsBrowseFragmnet extends BaseFragment {
    /**
     * 1-based page number sent with each request; it is changed before loadData runs, so the
     * request always carries the page being loaded.
     */
    private int page = 1;
    private BrowseGoodsAdapter goodsAdapter;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R2.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    @Override
    protected void initViewsAndEvents(View view, final Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        goodsAdapter = new BrowseGoodsAdapter();
        recycler.setAdapter(goodsAdapter);
        // With no item animator, full-list redraws after check-all toggles happen without change
        // animations.
        recycler.setItemAnimator(null);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });

        // Triggers the refresh listener above, so the first page loads as soon as the views are
        // set up.
        refresh.autoRefresh();

    }

    private void loadData() {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/5ff4289075e49"))
                .addParam("page", page)
                .addParam("type_type", 2)
                .addParam("list_rows", 10).build().
                postAsync(new ICallback<MyBaseResponse<List<BrowseGoodsModel>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<BrowseGoodsModel>> data) {
                        // When the body or its list is null, the list and icon stay as they were,
                        // but the refresh still finishes below.
                        if (data != null && data.data != null) {


                            if (page == 1) {
                                goodsAdapter.setList(data.data);
                                // The icon is selected only if every item in the new list is
                                // already selected.
                                if (refreshFootsteps()) {
                                    ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
                                } else {
                                    ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                                }
                            } else {
                                // Later pages are appended, and the icon is recomputed over the
                                // whole list, not just the new rows.
                                goodsAdapter.addData(data.data);
                                ivCheckAll.setImageResource(refreshFootsteps() ? R.mipmap.ic_check_selected : R.mipmap.ic_check_unselected);
                            }
                        }
                        finishRefresh(refresh);

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Undoes the increment from load-more: a failure while loading page 4
                        // restores page 3, so the next load-more asks for page 4 again. Page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);

                    }
                });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_goods_mine;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
    }

    @Subscribe
    public void change(String type) {
        // Only this exact string acts; any other String event is ignored. It recomputes the icon
        // from the current item selections.
        if ("刷新商品足迹".equals(type)) {
            if (refreshFootsteps()) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
            } else {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
            }

        }
    }

    @Subscribe
    public void change(BrowseEvenBean browseEvenBean) {
        // In edit mode the delete bar is shown, and the flag is passed to the adapter so it can
        // show selection.
        if (browseEvenBean.isEdit) {
            llDraftsDelete.setVisibility(View.VISIBLE);
        } else {
            llDraftsDelete.setVisibility(View.GONE);

        }
        goodsAdapter.setEdit(browseEvenBean.isEdit);

    }

    @OnClick({R2.id.iv_check_all, R2.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_check_all) {
            // If every item is selected, all are cleared; otherwise all are selected. Example: 3
            // items with 2 selected gives false, so all 3 become selected and the icon turns
            // selected. An empty list counts as all selected.
            refreshFootstepsAll(!refreshFootsteps());
            goodsAdapter.notifyDataSetChanged();
            if (refreshFootsteps()) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
            } else {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
            }
        } else if (id == R.id.tv_drafts_delete) {
            List<String> aids = new ArrayList<>();
            List<BrowseGoodsModel> data = goodsAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Only item-level flags are gathered here. The group-level flag set by
                // refreshFootstepsAll is not read.
                List<BrowseGoodsModel.Item> item = data.get(i).item;
                for (int j = 0; j < item.size(); j++) {
                    if (item.get(j).isSelect()) {
                        aids.add(item.get(j).aid + "");
                    }
                }

            }
            // With nothing selected, a toast is shown and no dialog or request is made.
            if (aids.isEmpty()) {
                toast("请选择足迹");
                return;
            }
            // Joins the aids with commas and no trailing comma: [5, 8, 13] becomes "5,8,13", and a
            // single aid has no comma.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < aids.size(); i++) {
                if (aids.size() - 1 == i) {
                    stringBuffer.append(aids.get(i));
                } else {
                    stringBuffer.append(aids.get(i));
                    stringBuffer.append(",");
                }
            }

            showTwoBtnDialog("提示", "确定要删除该足迹吗?", "取消",
                    "确定", R.color.color_999999, R.color.main_color
                    , 0, 0,
                    R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            // Deletion runs only from the right-hand confirm button; the left
                            // button and the extra click listener do nothing.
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

    public void deleteFootsteps(String aid) {
        // Posts the comma-joined aids with type_type 2. On success it reloads from page 1 through
        // autoRefresh, a server rejection shows the server message, and a failed request shows
        // nothing.
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/63462efcaba79"))
                .addParam("aid", aid)
                .addParam("type_type", 2)
                .build().
                postAsync(new ICallback<MyBaseResponse>() {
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

                    }
                });

    }

    public void refreshFootstepsAll(boolean isSelect) {

        // Sets the flag on each group and on every item inside it, so both levels agree.
        List<BrowseGoodsModel> data = goodsAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(isSelect);
            List<BrowseGoodsModel.Item> item = data.get(i).item;
            for (int j = 0; j < item.size(); j++) {
                item.get(j).setSelect(isSelect);
            }
        }
    }

    /**
     * Returns false at the first unselected item. It returns true when all items are selected, and
     * also when the list is empty or every group has no items.
     */
    public boolean refreshFootsteps() {
        boolean isAll = true;
        List<BrowseGoodsModel> data = goodsAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            List<BrowseGoodsModel.Item> item = data.get(i).item;
            for (int j = 0; j < item.size(); j++) {
                if (!item.get(j).isSelect()) {
                    return false;
                }
            }

        }
        return isAll;

    }

}
