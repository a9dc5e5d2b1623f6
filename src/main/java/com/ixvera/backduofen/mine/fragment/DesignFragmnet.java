/*
 * Shows the user's collected items in a two-column grid, with paging and a manage mode for
 * deleting several items at once. The refresh and load-more listeners set the shared page field
 * and call loadData; page 1 replaces the data, later pages append to it, and each new page resets
 * the check-all state. A CollectionEvenBean on EventBus switches manage mode. While it is on,
 * tapping an item toggles its selection and updates the check-all icon; while it is off, a tap
 * opens the poster route. The isAll field mirrors the icon and drives the check-all toggle, and
 * delete posts the comma-joined aids of the selected items, then reloads.
 */
package com.ixvera.backduofen.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.adapter.CollectionAdapter;
import com.ixvera.backduofen.mine.bean.CollectionBean;
import com.ixvera.backduofen.mine.bean.CollectionEvenBean;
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

public class DesignFragmnet extends BaseFragment {
    @BindView(R2.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R2.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * One-based page number, shared between the listeners and the request callback.
     */
    private int page;
    private CollectionAdapter adapter;
    /**
     * Mirrors the check-all icon. onViewClicked toggles from this field rather than scanning the
     * items, so every place that changes the icon also sets it.
     */
    private boolean isAll;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_design_mine;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        GridLayoutManager manage = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(manage);
        adapter = new CollectionAdapter();
        recycler.setAdapter(adapter);
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the callback replace the data rather than append.
                page = 1;
                loadData();
            }

        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request and lowered again in onFail, so a failed page is asked
                // for again next time.
                page++;
                loadData();
            }

        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener's adapter parameter hides the field, so the typed field is reached
                // through DesignFragmnet.this.
                PostDataBean item = DesignFragmnet.this.adapter.getData().get(position);
                // In manage mode a tap toggles the item and re-checks whether all items are
                // selected. Otherwise it opens /home/posters, passing collect_id as the string
                // extra "id".
                if (DesignFragmnet.this.adapter.isManager){
                    item.setSelect(!item.isSelect());
                    DesignFragmnet.this.adapter.notifyItemChanged(position);
                    isAll(item.isSelect());
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",item.getCollect_id()+"");
                    routeActivity("/home/posters",bundle);
                }
            }
        });

        refresh.autoRefresh();//第一次进入触发自动刷新
    }

    private void loadData() {
        ProRequest.get(mActivity)
                .setUrl(MineRequestApi.getUrl("/api/v1/5d89f2123b6be"))
                .addParam("page", page)
                .addParam("type_type", 1)
                .addParam("list_rows", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<CollectionBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<CollectionBean> data) {
                        // If the host activity is gone, the callback returns before touching any
                        // views; finishRefresh is then skipped as well.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // When the response or its list is null, the data and the check-all state
                        // stay as they were, but the spinner is still stopped.
                        if (data.data != null && data.data.getData() != null) {
                            // The first page clears the check-all state and replaces the adapter
                            // data.
                            if (page == 1) {
                                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                                isAll = false;
                                adapter.addNewData(data.data.getData());
                                adapter.setEmptyView(R.layout.layout_emp_data);
                            } else {
                                // A non-empty later page clears the check-all state; an empty page
                                // leaves it unchanged.
                                if (!data.data.getData().isEmpty()){
                                    ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                                    isAll = false;
                                }
                                adapter.addData(data.data.getData());
                            }
                        }

                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // Undoes the load-more increment; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);
                    }
                });
    }
    /**
     * isc is the new state of the item just toggled. If it is false, or some item differs from it,
     * the icon becomes unselected. If the loop reaches the last index with all items selected, the
     * icon becomes selected. For three items that are all selected after a tap, i=0 and i=1 pass
     * and i=2 sets it to selected. An empty list changes nothing.
     */
    private void isAll(boolean isc){
        List<PostDataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (!isc || data.get(i).isSelect()!=isc){
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                isAll = false;
                break;
            }else if (isc && i==data.size()-1){
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
                isAll = true;
                break;
            }
        }
    }
    /**
     * The null check lets outside callers request a reload before the views are bound.
     */
    public void autoRefresh(){
        if (refresh != null){
            refresh.autoRefresh();
        }
    }
    /**
     * Sets the icon, the isAll field and every item's flag together, then redraws the whole grid
     * because each item changed.
     */
    public void checkAll(boolean isc){
        if (isc) {
            ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
        }else {
            ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
        }
        this.isAll = isc;
        List<PostDataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(isc);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R2.id.iv_check_all, R2.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_check_all) {
            // Toggles from the stored isAll state instead of scanning the items.
            checkAll(!isAll);

        } else if (view.getId() == R.id.tv_drafts_delete) {
            // Collects the aid of each selected item in adapter order.
            List<String> list = new ArrayList<String>();

            for (int i = 0; i < adapter.getData().size(); i++) {
                PostDataBean adapterDatum = adapter.getData().get(i);
                if (adapterDatum.isSelect())
                    list.add(adapterDatum.getAid() + "");
            }
            // With nothing selected, only a toast is shown: no dialog and no request.
            if (list.isEmpty()) {
                toast("请选择收藏");
                return;
            }

            // Joins the ids with commas and no trailing comma, e.g. aids 3, 9 and 4 give "3,9,4".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i));
                } else {
                    stringBuffer.append(list.get(i));
                    stringBuffer.append(",");
                }
            }

            showTwoBtnDialog("提示", "确定要删除该收藏吗?", "取消", "确定", R.color.color_999999, R.color.main_color,
                    0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            // The request is sent only from the confirm button; the other two
                            // callbacks do nothing.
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
     * Posts the joined aids with type and type_type both set to 1. On success it reloads from page
     * 1. A server error shows the response msg, and a network failure is ignored.
     */
    public void deleteCollection(String aid) {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/5d8a1c18cf048"))
                .addParam("aid", aid)
                .addParam("type", 1)
                .addParam("type_type", 1)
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
                    public void onFail(int errorCode, String error) {

                    }
                });

    }

    @Subscribe
    public void change(CollectionEvenBean collectionEvenBean) {
        // Leaving manage mode hides the delete bar and clears every selection through
        // checkAll(false), and only then turns manager mode off on the adapter.
        if (collectionEvenBean.isEdit) {
            llDraftsDelete.setVisibility(View.VISIBLE);
        } else {
            llDraftsDelete.setVisibility(View.GONE);
            checkAll(false);
        }
        adapter.setManager(collectionEvenBean.isEdit);
    }
}
