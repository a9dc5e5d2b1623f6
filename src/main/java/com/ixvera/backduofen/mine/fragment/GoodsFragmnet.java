/*
 * Shows a flat, paged list of collected goods, with tap-to-open, select-all and batch deletion.
 * Refresh and load-more move page as in the browse list, and a response code of 1 counts as
 * success; any other code or a failure moves a later page back. The isAll field mirrors the
 * check-all icon and decides which way a check-all tap goes. In manager mode, tapping an item
 * toggles it and rechecks the whole list; otherwise it opens goods detail. An edit event shows the
 * delete bar, and leaving edit mode clears every selection.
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
import com.ixvera.backduofen.base.bean.GoodsBean;
import com.ixvera.backduofen.base.bean.GoodsListResponse;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.adapter.GoodsAdapter;
import com.ixvera.backduofen.mine.bean.CollectionEvenBean;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.StringUtils;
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

public class GoodsFragmnet extends BaseFragment {
    private int page = 1;
    private GoodsAdapter goodsAdapter;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R2.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Mirrors the check-all icon. It is read only by the check-all tap and is kept in step by
     * loadData, isAll() and checkAll.
     */
    private boolean isAll;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void autoRefresh() {
        // refresh is null until the views are bound, so calls made before that do nothing.
        if (refresh != null) {
            refresh.autoRefresh();
        }

    }

    @Override
    protected void initViewsAndEvents(View view, final Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(manager);
        goodsAdapter = new GoodsAdapter();
        recycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GoodsBean bean = goodsAdapter.getData().get(position);
                // In manager mode a tap toggles selection instead of navigating, then rechecks
                // select-all using the item's new state.
                if (goodsAdapter.isManager) {
                    bean.setSelect(!bean.isSelect());
                    adapter.notifyItemChanged(position);
                    isAll(bean.isSelect());
                } else {
                    // collect_id is converted with StringUtils.toInt and passed as goods_id to the
                    // detail route.
                    int goodId = StringUtils.toInt(bean.collect_id);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goods_id", goodId);
                    routeActivity("/mascot/goods_detail", bundle);
                }

            }
        });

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

        refresh.autoRefresh();

    }

    private void loadData() {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/5d89f2123b6be"))
                .addParam("page", page)
                .addParam("type_type", 2)
                .addParam("list_rows", 10).build().
                postAsync(new ICallback<GoodsListResponse>() {
                    @Override
                    public void onSuccess(GoodsListResponse data) {
                        // Only code 1 updates the list; any other code rolls back a later page,
                        // just as onFail does.
                        if (data.code == 1) {
                            // Page 1 always resets the icon and isAll, even when empty. A later
                            // page resets them only if it brought rows, so an empty last page
                            // keeps the current state.
                            if (page == 1 || !data.data.data.isEmpty()) {
                                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                                isAll = false;
                            }
                            if (page == 1) {
                                // Page 1 goes through addNewData and sets the empty-data layout;
                                // later pages are appended with addData.
                                goodsAdapter.addNewData(data.data.data);
                                goodsAdapter.setEmptyView(R.layout.layout_emp_data);
                            } else {
                                goodsAdapter.addData(data.data.data);
                            }
                        } else if (page > 1) {
                            page--;
                        }

                        finishRefresh(refresh);

                    }

                    @Override
                    public void onFail(int code, String msg) {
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

    /**
     * Called with the new state of the tapped item. Any item that differs marks the icon
     * unselected and clears isAll. If every item matches, the icon and isAll follow the state. If
     * the list is empty, nothing changes.
     */
    private void isAll(boolean isSelect) {
        List<GoodsBean> data = goodsAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect() != isSelect) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                isAll = false;
                return;
            }
            // Reached only when every earlier item matched. Example: 3 items with the first two
            // selected; the third is tapped to selected, i reaches 2, and the icon becomes
            // selected with isAll set to true.
            if (i == data.size() - 1) {
                ivCheckAll.setImageResource(isSelect ? R.mipmap.ic_check_selected : R.mipmap.ic_check_unselected);
                isAll = isSelect;
            }
        }
    }

    /**
     * Sets the icon, the field and every item's flag to the same value, then redraws the list so
     * item checkboxes match.
     */
    public void checkAll(boolean isAll) {
        if (isAll) {
            ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
        } else {
            ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
        }
        this.isAll = isAll;
        List<GoodsBean> data = goodsAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(isAll);
        }
        goodsAdapter.notifyDataSetChanged();
    }


    @OnClick({R2.id.iv_check_all, R2.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_check_all) {
            // Toggles based on the stored field, not a rescan: if isAll is false, every item
            // becomes selected.
            checkAll(!isAll);
        } else if (id == R.id.tv_drafts_delete) {
            List<String> aids = new ArrayList<>();
            // Collects the aid of each selected item as a string, in list order.
            for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                GoodsBean goodsBean = goodsAdapter.getData().get(i);
                if (goodsBean.isSelect()) {
                    aids.add("" + goodsBean.aid);
                }
            }
            // With nothing selected, a toast is shown and no dialog or request is made.
            if (aids.isEmpty()) {
                toast("请选择收藏");
                return;
            }
            // Comma-joins the aids with no trailing comma: [2, 7] becomes "2,7".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < aids.size(); i++) {
                if (i == aids.size() - 1) {
                    stringBuffer.append(aids.get(i));
                } else {
                    stringBuffer.append(aids.get(i));
                    stringBuffer.append(",");
                }
            }

            showTwoBtnDialog("提示", "确定要删除该收藏吗?", "取消",
                    "确定", R.color.color_999999, R.color.main_color
                    , 0, 0,
                    R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            // Deletion runs only from the right-hand confirm button; the other two
                            // listeners do nothing.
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

    /*删除收藏*/
    public void deleteCollection(String aid) {
        // Sends the joined aids with type 1 and type_type 2. On success it reloads from page 1, a
        // server rejection shows the server message, and a failed request shows nothing.
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/5d8a1c18cf048"))
                .addParam("aid", aid)
                .addParam("type", 1)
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

    /**
     * Entering edit mode keeps the current selections. Leaving it hides the bar and clears all of
     * them through checkAll(false), so the next edit session starts with nothing selected. Either
     * way, the adapter's manager flag follows the event.
     */
    @Subscribe
    public void change(CollectionEvenBean collectionEvenBean) {
        if (collectionEvenBean.isEdit) {
            llDraftsDelete.setVisibility(View.VISIBLE);
        } else {
            llDraftsDelete.setVisibility(View.GONE);
            checkAll(false);
        }
        goodsAdapter.setManager(collectionEvenBean.isEdit);
    }
}
