/*
 * Shows a two-column grid of poster items fetched page by page from the server, with
 * pull-to-refresh, load-more and a keyboard search box. The page counter and the search keyword
 * are fields shared by the refresh, load-more and search listeners, and loadData reads both to
 * build each request. Every reload goes through refresh.autoRefresh(), whose refresh listener
 * resets the page to 1 before loading. Tapping a poster opens PostersDetailsActivity with the
 * whole loaded list and the tapped index.
 */
package com.ixvera.backduofen.posters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.backduofen.search.adapter.PostersAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 海报列表
 */
public class PostersListFragmnet extends BaseFragment {

    @BindView(R2.id.recycle)
    RecyclerView recycle;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.et_search)
    EditText etSearch;

    /**
     * 1-based page number: refresh sets it to 1, load-more adds one, and a failed load-more takes
     * that step back.
     */
    private int page = 1;

    private boolean isLatest = true;
    /**
     * Trimmed text of the search box at the last search action; only copied into keyWord when it
     * is non-empty.
     */
    private String key;
    private PostersAdapter adapter;
    /**
     * Category id and list type from the arguments; type falls back to 1 when the bundle has none.
     */
    private int id;
    private String keyWord;
    private int type;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_posters_list;
    }

    /**
     * Puts id and type into the arguments bundle, which initViewsAndEvents reads, so the fragment
     * must be created through this factory.
     */
    public static PostersListFragmnet getInstance(int id,int type){
        PostersListFragmnet fragmnet = new PostersListFragmnet();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putInt("type",type);
        fragmnet.setArguments(bundle);
        return fragmnet;
    }

    /**
     * Before the view is bound, refresh is null and the keyword is only stored, so the first
     * autoRefresh in initViewsAndEvents picks it up; afterwards it reloads page 1 at once.
     */
    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        id= getArguments().getInt("id");
        type= getArguments().getInt("type",1);
        GridLayoutManager manager=new GridLayoutManager(getActivity(),2);
        recycle.setLayoutManager(manager);
        adapter = new PostersAdapter();
        adapter.setAdapterAnimation(null);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
              List<PostDataBean> data = PostersListFragmnet.this.adapter.getData();
                Intent intent = new Intent(mActivity, PostersDetailsActivity.class);
                // The cast requires the adapter's list to be an ArrayList of Parcelable beans; the
                // id is sent as a string and the position as the starting index.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
                intent.putExtra("id", ""+data.get(position).getId());
                intent.putExtra("index",position);
                startActivity(intent);

            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over from the first page, so the page-1 branch in
                // onSuccess replaces the list.
                page = 1;
                loadData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onFail undoes it so the same page
                // is asked for again on the next load-more.
                page++;
                loadData();
            }
        });

        // Fires the refresh listener set above, so the first request is page 1; the listeners must
        // be attached before this call.
        refresh.autoRefresh();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other editor action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = etSearch.getText().toString().trim();
                    // Blank or whitespace-only input shows a toast and leaves the previous keyword
                    // and list untouched.
                    if (TextUtils.isEmpty(key)) {
                        toast("搜索内容不能为空");
                        return true;
                    }
                    keyWord = key;
                    refresh.autoRefresh();
                    return true;
                }
                return false;

            }
        });



    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * Sends page and a fixed pageSize of 20, plus "seach" only when a keyword is set. In both
     * branches c_id ends up as id when type is 1 and 0 otherwise; for example, id 5 and type 1
     * send c_id 5, and id 5 and type 2 send c_id 0.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 20);
        if (!StringUtils.isEmpty(keyWord)) {
            map.put("seach", keyWord);
            if (id != 0) {
                if (type == 1) {
                    map.put("c_id", id);
                } else {
                    map.put("c_id", 0);
                }
            } else {
                map.put("c_id", 0);
            }
        }else{
            if (type == 1) {
                map.put("c_id", id);
            } else {
                map.put("c_id", 0);
            }
        }


        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/63437e0c65911"))
                .addParams(map)
                .build().postAsync(new ICallback<MyBaseResponse<PostersBean>>() {
            @Override
            public void onSuccess(MyBaseResponse<PostersBean> response) {
                // A response without data leaves the shown list as it was, and the refresh is
                // still finished below.
                if(response.data!=null&&response.data.getData()!=null) {
                    if (page == 1) {
                        // Page 1 replaces the whole list, and only then is the empty-data layout
                        // attached; later pages are appended below.
                        adapter.addNewData(response.data.getData());
                        adapter.setEmptyView(R.layout.layout_emp_data);
                    } else {
                        adapter.addData(response.data.getData());
                    }
                }
                finishRefresh(refresh);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure stops the indicator and steps a load-more page back; items already shown stay.
                if (page > 1) {
                    page--;
                }
                finishRefresh(refresh);
            }
        });
    }

}
