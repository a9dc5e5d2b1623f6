/*
 * Runs a material picker screen with a vertical list of categories, a three-column grid of the
 * chosen category's items loaded page by page, and a horizontal strip of the items picked so far.
 * Loading the categories selects the first one and calls autoRefresh, whose listener loads page 1.
 * Load-more raises the shared page counter and fetches the next page. Picks live only in the strip
 * adapter's list, and each loaded grid page is flagged against it by id, so picks survive
 * switching categories. The done button returns that list to the caller.
 */
package com.ixvera.backduofen.design;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.DesignRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.design.adapter.DesignListAdapter;
import com.ixvera.backduofen.design.adapter.DesignSelectAdapter;
import com.ixvera.backduofen.design.adapter.TitleListAdapter;
import com.ixvera.backduofen.design.bean.LibDataBean;
import com.ixvera.backduofen.design.bean.TitleBean;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class MaterialLibraryActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.right_title)
    TextView rightTitle;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;

    @BindView(R.id.recycle_title)
    RecyclerView recycleTitle;
    /**
     * Holds the categories; the selected one decides which category the refresh and load-more
     * listeners request.
     */
    private TitleListAdapter titleListAdapter;

    @BindView(R.id.recycle_data)
    RecyclerView recycleData;
    /**
     * Grid of the current category's items; its isSelect flags mirror membership in the strip
     * adapter's list.
     */
    private DesignListAdapter designListAdapter;

    @BindView(R.id.recycle_select)
    RecyclerView recycleSelect;
    /**
     * The strip adapter's list is the one record of picked items, and it is what the screen
     * returns as its result.
     */
    private DesignSelectAdapter selectAdapter;

    @BindView(R.id.car_select)
    CardView carSelect;

    @BindView(R.id.card_view)
    CardView cardView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;

    /**
     * Next page to request. It is shared by both listeners and loadData, set to 1 on refresh,
     * raised on load-more, and stepped back when a load-more fails.
     */
    private int page = 1;
    /**
     * Rows per page, sent as list_rows.
     */
    private int size = 30;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_material_library;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        rightTitle.setText("完成");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setTextColor(Color.parseColor("#5A6468"));
        rightTitle.setTextSize(14);
        tvLeft.setText("素材库");
        Log.e("tag", "initViewsAndEvents:screenWidth "+DensityUtil.getScreenWidth(this));
        initRecycle();
        initTitleData();

        // Pull or autoRefresh starts a new list for the selected category. The title click handler
        // leaves only one title selected, so one request goes out.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                List<TitleBean> data = titleListAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        loadData(data.get(i).getId());
                    }
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent; onFail undoes this if the load
                // fails.
                page = page + 1;
                List<TitleBean> data = titleListAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        loadData(data.get(i).getId());
                    }
                }
            }
        });
    }

    private void loadData(String id) {
        // Keeps the page this request asked for, so the failure handler can tell whether a refresh
        // has reset the counter since.
        final int requestPage = page;
        ProRequest.get(mActivity)
                .setUrl(DesignRequestApi.getUrl("/api/v1/634396ba81034"))
                .addParam("category_id", id)
                .addParam("page", page)
                .addParam("list_rows", size)
                .build()
                .postAsync(new ICallback<MyBaseResponse<LibDataBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<LibDataBean> data) {
                        if (data.data != null) {
                            if (data.data.getData() != null) {
                                List<LibDataBean.DataBean> data1 = data.data.getData();
                                List<LibDataBean.DataBean> data2 = selectAdapter.getData();
                                // Page 1 replaces the grid contents and later pages append. Both
                                // paths first flag items already in the strip.
                                if (page == 1) {
                                    if (!data2.isEmpty()) {
                                        // Nested id match with a break at the first hit. For
                                        // example, with picks {a, c} and a page holding a, b, c,
                                        // items a and c come back flagged and b does not.
                                        for (int i = 0; i < data2.size(); i++) {
                                            for (int i1 = 0; i1 < data1.size(); i1++) {
                                                if (data2.get(i).getId().equals(data1.get(i1).getId())) {
                                                    data1.get(i1).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    designListAdapter.setNewInstance(data1);
                                    // The empty layout shows when the replaced list has no items.
                                    designListAdapter.setEmptyView(R.layout.layout_emp_data);

                                } else {
                                    if (!data2.isEmpty()) {
                                        for (int i = 0; i < data2.size(); i++) {
                                            for (int i1 = 0; i1 < data1.size(); i1++) {
                                                if (data2.get(i).getId().equals(data1.get(i1).getId())) {
                                                    data1.get(i1).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    designListAdapter.addData(data1);
                                }
                            }
                        }
                        // Runs even when the response carries no data.
                        finishRefresh(refreshLayout);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Stops the indicator on failure too. A failed load-more steps the page
                        // counter back so that a retry asks for the same page.
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
                        finishRefresh(refreshLayout);
                    }
                });
    }

    private void initTitleData() {
        // Fetches up to 30 categories of type 2. Nothing in the grid loads until this succeeds. On
        // a null or empty list, or on failure, no item request is made.
        ProRequest.get(mActivity)
                .setUrl(DesignRequestApi.getUrl("/api/v1/63439519c4b8f"))
                .addParam("type", 2)
                .addParam("list_rows", 30)
                .build()
                .postAsync(new ICallback<MyBaseResponse<List<TitleBean>>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<List<TitleBean>> data) {
                        if (data.data != null) {
                            if (!data.data.isEmpty()) {
                                // Marking the first category before autoRefresh gives the refresh
                                // listener a selected id to load.
                                data.data.get(0).setSelect(true);
                                titleListAdapter.addNewData(data.data);
                                refreshLayout.autoRefresh();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    private void initRecycle() {
        LinearLayoutManager titleManager = new LinearLayoutManager(this);
        titleManager.setOrientation(RecyclerView.VERTICAL);
        recycleTitle.setLayoutManager(titleManager);
        titleListAdapter = new TitleListAdapter();
        recycleTitle.setAdapter(titleListAdapter);
        // Selects only the tapped category and reloads page 1 for it. Picks from other categories
        // stay in the strip. The panel toggled by rl_select is closed.
        titleListAdapter.setOnItemClickListener((position) -> {
            List<TitleBean> data = titleListAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    data.get(i).setSelect(true);
                    refreshLayout.autoRefresh();
                } else {
                    data.get(i).setSelect(false);
                }
            }
            titleListAdapter.notifyDataSetChanged();
            cardView.setVisibility(View.GONE);

        });

        GridLayoutManager dataManager = new GridLayoutManager(this, 3);
        dataManager.setOrientation(RecyclerView.VERTICAL);
        recycleData.setLayoutManager(dataManager);
        designListAdapter = new DesignListAdapter(this);
        recycleData.setAdapter(designListAdapter);
        designListAdapter.setOnClickListener(new DesignListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                boolean isSelect = false;
                LibDataBean.DataBean messageListBean = designListAdapter.getData().get(position);
                int adapterPosition = 0;

                List<LibDataBean.DataBean> listBeans = selectAdapter.getData();
                for (int i = 0; i < listBeans.size(); i++) {
                    if (messageListBean.getId().equals(listBeans.get(i).getId())) {
                        isSelect = true;
                        adapterPosition = i;
                        break;
                    }
                }
                if (isSelect) {
                    messageListBean.isSelect = false;
                    selectAdapter.removeAt(adapterPosition);
                } else {
                    messageListBean.isSelect = true;
                    selectAdapter.addData(messageListBean);
                }

                // Only the tapped cell is redrawn. The count card appears only while at least one
                // item is picked.
                designListAdapter.notifyItemChanged(position);
                if (selectAdapter.getData().size() > 0) {
                    carSelect.setVisibility(View.VISIBLE);
                    tvSelectNum.setText(String.valueOf(selectAdapter.getData().size()));
                } else {
                    carSelect.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLongClick(int position) {
                // Opens the preview for the item, passing it as a Serializable under "data".
                LibDataBean.DataBean messageListBean = designListAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", messageListBean);
                openActivity(PreviewMaterialActivity.class,bundle);
            }
        });

        LinearLayoutManager selectManager = new LinearLayoutManager(this);
        selectManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleSelect.setLayoutManager(selectManager);
        selectAdapter = new DesignSelectAdapter(R.layout.item_design_select_diy);
        recycleSelect.setAdapter(selectAdapter);

        selectAdapter.setOnDeleteClickListener(new DesignSelectAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(LibDataBean.DataBean messageListBean, int adapterPosition) {
                selectAdapter.remove(messageListBean);
                if (designListAdapter.getData().contains(messageListBean)) {
                    int position = designListAdapter.getData().indexOf(messageListBean);
                    designListAdapter.getData().get(position).isSelect = false;
                    designListAdapter.notifyItemChanged(position);
                }

                selectAdapter.notifyDataSetChanged();

                // When the last pick is removed, both the count card and the panel are hidden. The
                // count is still set to 0 below.
                if (selectAdapter.getData().size() == 0) {
                    carSelect.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                }
                tvSelectNum.setText(String.valueOf(selectAdapter.getData().size()));
            }

            @Override
            public void onClick(LibDataBean.DataBean messageListBean, int adapterPosition) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onViewClicked to its three views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.right_title, R.id.rl_select})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.right_title) {
            List<LibDataBean.DataBean> data = selectAdapter.getData();
            if (data.isEmpty()) {
                toast("请选择素材");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) data);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.rl_select) {
            if (cardView.getVisibility() == View.GONE) {
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setVisibility(View.GONE);
            }
        }
    }
}
