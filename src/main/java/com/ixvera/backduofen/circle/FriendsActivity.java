/*
 * Lists friends page by page from a server endpoint and returns the tapped one to the caller as an
 * activity result. The shared page counter drives everything: pull-to-refresh and search reset it
 * to 1, load-more increments it, and loadData reads it to decide whether to replace or append the
 * list. loadData also rolls the counter back when a later page fails. The current search text is
 * sent with every request, so refresh and load-more keep the active filter.
 */
package com.ixvera.backduofen.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.FriendsModel;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.circle.adapter.FriendsAdapter;
import com.ixvera.backduofen.circle.model.FriendsListModel;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class FriendsActivity extends BaseActivity {

    @BindView(R2.id.ed_search)
    EditText edSearch;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    private FriendsAdapter friendsAdapter;
    /**
     * One-based page number of the most recent request; it is rolled back when a load beyond page
     * 1 fails.
     */
    private int page = 1;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_friends;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("选择好友");
        friendsAdapter = new FriendsAdapter();
        recyclerView.setAdapter(friendsAdapter);
        friendsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Hands the tapped FriendsModel back under the "friend" extra with RESULT_OK and
                // closes, so the caller reads it in its result callback.
                Intent intent=new Intent();
                intent.putExtra("friend",(FriendsModel)friendsAdapter.getItem(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty search shows a toast and does not reload. Both paths return false, so
                // the editor still runs its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(StringUtils.isEmpty(edSearch.getText().toString())){
                        toast("请输入搜索内容");
                        return false;
                    }
                    page=1;
                    loadData();
            }
                return false;
            }
        });

        // First load runs on page 1 with whatever text the search box holds.
        loadData();
    }

    /**
     * Requests the current page with 20 rows and the search text. The callback decides between
     * replacing and appending based on page, so page must be set before calling.
     */
    private void loadData() {
        ProRequest.get(mActivity).setUrl(CircleRequestApi.getUrl("/api/v1/6455fc27ac5c6"))
                .addParam("page", page)
                .addParam("list_rows", 20)
                .addParam("search_name",edSearch.getText().toString())
                .build().postAsync(new ICallback<MyBaseResponse<FriendsListModel>>() {
            @Override
            public void onSuccess(MyBaseResponse<FriendsListModel> data) {
                if (data.isSucc()) {
                    // Page 1, from the first load, a refresh or a search, replaces the whole list
                    // and sets the empty view. Later pages append.
                    if (page == 1) {
                        friendsAdapter.setList(data.data.data);
                        friendsAdapter.setEmptyView(R.layout.layout_information_view_no_data);
                    }else {
                        friendsAdapter.addData(data.data.data);
                    }
                    // Loading stops once the server total equals the rows loaded. For example,
                    // total 45 stops after pages of 20, 20 and 5.
                    refresh.setNoMoreData(data.data.total==friendsAdapter.getData().size());
                } else if (page > 1) {
                    // An unsuccessful reply undoes the increment so the next load-more asks for
                    // the same page again. For example, page 3 failing sets page back to 2, and
                    // the next load-more requests 3 again.
                    page--;
                }

                // Both finish calls run because the same loader serves refresh and load-more, and
                // the callback does not know which gesture started it.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Network failure gets the same rollback as an unsuccessful reply; page 1 is never
                // decremented, so page stays at least 1.
                if (page > 1) {
                    page--;
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });

    }
}
