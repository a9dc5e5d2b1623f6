/*
 * Shows a paged list of comment or mention messages: pull-to-refresh reloads page 1, load-more
 * asks for the next page, and each reply either replaces the adapter's list or is appended to it.
 * Both gestures and both reply callbacks change the page counter, so every request reads the
 * number the last gesture or failure left there.
 */
package com.ixvera.backduofen.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.adapter.CommentMessageAdapter;
import com.ixvera.backduofen.mine.bean.NoticeMessageData;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Comments on one's posts and likes (type 0), or the posts that mention one (type 1), a page at a
 * time: message type 3 or 4 of the message list.
 */
public class CommentMessageActivity extends BaseActivity {
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    private CommentMessageAdapter adapter;
    /**
     * Comes from the "type" extra and is 0 when the extra is absent; 0 picks comment messages, and
     * any other value picks mentions.
     */
    private int type;
    /**
     * The 1-based page last asked for; load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    @Override
    protected void getBundleData(Bundle bundle) {
        type = bundle.getInt("type", 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle(type == 0 ? "评论消息" : "@我的");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentMessageAdapter();
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            // A refresh always restarts at page 1, so its reply replaces the list instead of being
            // appended to it.
            page = 1;
            getMessageList();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request so that getMessageList sends the new number; for example,
            // after pages 1 and 2 have loaded, load-more asks for page 3.
            page++;
            getMessageList();
        });
        // Called after both listeners are set, because SmartRefreshLayout's auto refresh fires the
        // refresh listener, which loads page 1.
        refresh.autoRefresh();
    }

    private void getMessageList() {
        // msgtype is 3 for comments (type 0) and 4 for every other type.
        ProRequest.get(this).setUrl(MineRequestApi.getUrl(MineRequestApi.URL_MINE_MESSAGE))
                .addParam("page", page)
                .addParam("msgtype", type == 0 ? 3 : 4)
                .build()
                .postAsync(new ICallback<MyBaseResponse<NoticeMessageData>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<NoticeMessageData> result) {
                        if (result.data != null) {
                            if (page == 1) {
                                adapter.addNewData(result.data.data);
                                // Set only once a first page has arrived, so the empty layout does
                                // not show while the first request is still pending.
                                adapter.setEmptyView(R.layout.layout_emp_data);
                            } else {
                                adapter.addData(result.data.data);
                            }
                        }
                        // Called on every success, whether or not the reply held data.
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed load-more puts page back to the last page loaded, so the next
                        // load-more asks for the same page again; for example, a failed request
                        // for page 3 leaves page at 2.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);
                    }
                });
    }
}
