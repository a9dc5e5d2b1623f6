/*
 * Shows a searchable, paged list of activities loaded from the server and lets the user pick one,
 * returning its id and title to the caller. The shared page field links the refresh and load-more
 * listeners to loadData, which replaces the list on page 1 and appends to it on later pages.
 * Selection is kept in each bean's isSelect flag, which the check-icon handler sets and the
 * confirm button reads. Opening a row starts the detail screen, and an OK result from it is passed
 * straight back to this screen's caller.
 */
package com.ixvera.backduofen.circle.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.circle.ActivityDetailActivity;
import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.R2;
import com.ixvera.backduofen.circle.model.ActivityModel;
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

public class JoinActivityActivity extends BaseActivity {


    /**
     * Views bound by ButterKnife through R2 ids, while click and id comparisons elsewhere use the
     * R ids.
     */
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.et_input)
    EditText etInput;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;

    /**
     * Holds every loaded bean, so it is both the list shown and the place the selection flags
     * live.
     */
    private ActivityAdapter activityAdapter;
    /**
     * Page requested by loadData, starting at 1: pull-to-refresh sets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_join_activity;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        addTopMargin(llTitle);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activityAdapter = new ActivityAdapter();
        recyclerView.setAdapter(activityAdapter);

        // Pull-to-refresh, also fired by autoRefresh from the search action, reloads from the
        // first page with the current search text.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });

        activityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the row's id and title to the detail screen; request code 1000 is the one
                // onActivityResult checks.
                ActivityModel.ActivityBean activityBean = activityAdapter.getData().get(position);
                Integer id = activityBean.id;
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("title", activityBean.title);
                openActivityForResult(ActivityDetailActivity.class, bundle, 1000);
            }
        });

        activityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<ActivityModel.ActivityBean> data = activityAdapter.getData();
                // Single selection: every flag is cleared and then only the tapped row is set, so
                // at most one bean is selected; the whole list is redrawn because the old and new
                // rows both change.
                if (view.getId() == R.id.iv_check) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).isSelect = false;
                    }
                    data.get(position).isSelect = true;
                    activityAdapter.notifyDataSetChanged();
                }
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search text that is empty after trimming only shows a toast; otherwise the
                // refresh listener runs and sends the untrimmed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                        toast("搜索内容不能为空");
                        return true;
                    }
                    refresh.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // First load, with page 1 and whatever the search box holds.
        loadData();
    }

    /**
     * Requests one page of 20 rows, filtered by the search text, and fills the adapter from
     * data.data.data in the response.
     */
    void loadData() {
        ProRequest.get(this).setUrl(CircleRequestApi.getUrl("/api/v1/6350f2bda8606"))
                .addParam("page", page)
                .addParam("list_rows", 20)
                .addParam("search", etInput.getText().toString())
                .build().postAsync(new ICallback<MyBaseResponse<ActivityModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<ActivityModel> data) {
                        if (data.isSucc()) {
                            // Page 1 replaces the whole list and sets the empty-data layout for
                            // when that list has no rows; later pages are appended after the rows
                            // already shown.
                            if (page == 1) {
                                activityAdapter.setList(data.data.data);
                                activityAdapter.setEmptyView(R.layout.layout_emp_data);
                            } else {
                                activityAdapter.addData(data.data.data);
                            }
                        } else if (page > 1) {
                            page--;
                        }
                        // Stops the refresh or load-more spinner on both success and failure
                        // paths.
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // Same rollback as a rejected response; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.iv_back, R2.id.tv_sure})
    public void onViewClicked(View view) {
        // Back closes the screen without setting a result.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_sure) {
            List<ActivityModel.ActivityBean> data = activityAdapter.getData();
            ActivityModel.ActivityBean selectActivity = null;
            // Takes the first selected bean; the check handler keeps at most one selected.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect) {
                    selectActivity = data.get(i);
                    break;
                }
            }
            // With nothing selected the screen stays open and only shows a toast.
            if (selectActivity == null) {
                toast("请选择活动");
                return;
            }
            // Result extras use the same keys, id and title, that are passed to the detail screen.
            Intent intent = new Intent();
            intent.putExtra("id", selectActivity.id);
            intent.putExtra("title", selectActivity.title);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen returns OK, its intent becomes this screen's result unchanged and
        // this screen closes, so the choice reaches the caller in one step.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
