/*
 * Shows the user's browse history as a paged list of groups, each group holding a list of
 * PostDataBean items, and lets the user select and delete items. SmartRefreshLayout's refresh and
 * load-more listeners set the shared page field and call loadData, whose callback replaces the
 * list on page 1 and appends it on later pages. A BrowseEvenBean posted on EventBus switches edit
 * mode, which shows the delete bar and tells the adapter to show selection. The check-all icon is
 * recomputed by scanning every nested item after loads, after toggles and on a matching String
 * event. Delete gathers the selected aids, asks for confirmation, posts them and then reloads from
 * page 1.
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
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.adapter.BrowseDesignAdapter;
import com.ixvera.backduofen.mine.bean.BrowseBean;
import com.ixvera.backduofen.mine.bean.BrowseEvenBean;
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

public class DesignBrowseFragmnet extends BaseFragment {

    @BindView(R2.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R2.id.ll_drafts_delete)
    LinearLayout llDraftsDelete;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    private BrowseDesignAdapter adapter;
    /**
     * One-based page number shared by both listeners and the request callback; it is set before
     * each request and stepped back when a later page fails.
     */
    private int page;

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
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        adapter = new BrowseDesignAdapter();
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(null);
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the adapter data instead of
                // appending to it.
                page = 1;
                loadData();
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again, so the next
                // load-more asks for the same page.
                page++;
                loadData();
            }
        });
        // The first load also runs through onRefresh, so it starts at page 1.
        refresh.autoRefresh();//第一次进入触发自动刷新
    }

    private void loadData() {
        ProRequest.get(mActivity)
                .setUrl(MineRequestApi.getUrl("/api/v1/5ff4289075e49"))
                .addParam("page", page)
                .addParam("type_type", 1)
                .addParam("list_rows", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<BrowseBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<BrowseBean>> data) {
                        // On page 1 the data replaces the list and the empty-data layout is
                        // attached. On later pages it is appended. With null data the adapter is
                        // left unchanged, but the spinner is still stopped below.
                        if (data.data != null && page == 1) {
                            adapter.setNewInstance(data.data);
                            adapter.setEmptyView(R.layout.layout_emp_data);
                        } else if (data.data != null) {
                            adapter.addData(data.data);
                        }
                        finishRefresh(refresh);
                        // New rows can change whether every item is selected, so the icon is
                        // recomputed from the whole adapter list rather than kept.
                        if (refreshFootsteps()) {
                            ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
                        } else {
                            ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // This undoes the load-more increment; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);
                    }
                });
    }

    @OnClick({R2.id.iv_check_all, R2.id.tv_drafts_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_check_all) {
            // If every item is already selected this clears them all, otherwise it selects them
            // all. Nested flags change without the adapter being told, so a full redraw is needed
            // before the icon is read again.
            refreshFootstepsAll(!refreshFootsteps());
            adapter.notifyDataSetChanged();
            if (refreshFootsteps()) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
            } else {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
            }

        } else if (view.getId() == R.id.tv_drafts_delete) {
            // Collects the aid of each selected nested item across all groups; group-level flags
            // are not looked at here.
            List<String> list = new ArrayList<String>();

            List<BrowseBean> adapterData = adapter.getData();
            for (int i = 0; i < adapterData.size(); i++) {
                List<PostDataBean> item = adapterData.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    if (item.get(j).isSelect())
                        list.add(item.get(j).getAid() + "");
                }

            }
            // With nothing selected, only a toast is shown: no dialog and no request.
            if (list.isEmpty()) {
                toast("请选择足迹");
                return;
            }

            // Joins the ids with commas and no trailing comma, e.g. aids 12 and 7 give "12,7".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (list.size() - 1 == i) {
                    stringBuffer.append(list.get(i));
                } else {
                    stringBuffer.append(list.get(i));
                    stringBuffer.append(",");
                }
            }

            showTwoBtnDialog("提示", "确定要删除该足迹吗?", "取消", "确定", R.color.color_999999, R.color.main_color,
                    0, 0, R.color.color_333333, R.color.color_333333, true, new QuickActivity.IDialogListener() {
                        @Override
                        public void rightClick() {
                            // The delete request is sent only from the right ("确定") button; the
                            // left button and the extra click listener do nothing.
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
     * Posts the comma-joined aid string. On success it reloads from page 1 through autoRefresh, so
     * the deleted rows drop out of the list. A server error shows the response msg, and a network
     * failure is ignored.
     */
    public void deleteFootsteps(String aid) {
        ProRequest.get(getActivity())
                .setUrl(MineRequestApi.getUrl("/api/v1/63462efcaba79"))
                .addParam("aid", aid)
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


    /**
     * In edit mode the delete bar is shown; either way the adapter receives the flag so it can
     * switch its item display.
     */
    @Subscribe
    public void change(BrowseEvenBean browseEvenBean) {
        if (browseEvenBean.isEdit) {
            llDraftsDelete.setVisibility(View.VISIBLE);
        } else {
            llDraftsDelete.setVisibility(View.GONE);
        }
        adapter.setEdit(browseEvenBean.isEdit);
    }

    @Subscribe
    public void change(String str) {
        // Only this exact string reacts; the icon is recomputed from the current selections.
        if ("刷新足迹".equals(str)) {
            if (refreshFootsteps()) {
                ivCheckAll.setImageResource(R.mipmap.ic_check_selected);
            } else {
                ivCheckAll.setImageResource(R.mipmap.ic_check_unselected);
            }
        }
    }

    /***
     * 判断是否全部选中,
     */
    public boolean refreshFootsteps() {
        // Returns false at the first unselected nested item and checks only the nested
        // PostDataBean flags. An empty list, or groups with no items, give true, so the icon then
        // shows as selected.
        List<BrowseBean> adapterData = adapter.getData();
        for (int i = 0; i < adapterData.size(); i++) {
            List<PostDataBean> item = adapterData.get(i).getItem();
            for (int j = 0; j < item.size(); j++) {
                if (!item.get(j).isSelect()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置全部选中
     *
     * @param isAll 是否选中
     */
    public void refreshFootstepsAll(boolean isAll) {
        // Sets the group flag and every nested item flag to the same value, so the group and item
        // states stay in step.
        List<BrowseBean> adapterData = adapter.getData();
        for (int i = 0; i < adapterData.size(); i++) {
            adapterData.get(i).setSelect(isAll);
            List<PostDataBean> item = adapterData.get(i).getItem();
            for (int j = 0; j < item.size(); j++) {
                item.get(j).setSelect(isAll);
            }
        }
    }
}
