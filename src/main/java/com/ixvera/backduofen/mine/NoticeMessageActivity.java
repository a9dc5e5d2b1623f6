/*
 * Shows platform notices as a paged list with pull-to-refresh and load-more. page tracks the last
 * page requested: refresh resets it to 1, load-more increments it before the request, and a failed
 * load-more rolls it back. Page 1 results go through addNewData and set the empty view, while
 * later pages are appended with addData. Tapping a row passes its id, content, title, thumb and
 * creation time to the detail screen.
 */
package com.ixvera.backduofen.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.MineRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.mine.adapter.MessageAdapter;
import com.ixvera.backduofen.mine.bean.NoticeMessage;
import com.ixvera.backduofen.mine.bean.NoticeMessageData;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class NoticeMessageActivity extends BaseActivity {
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private MessageAdapter adapter;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    /**
     * 1-based page number sent with every list request.
     */
    private int page = 1;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("平台公告");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        adapter = new MessageAdapter();
        recycler.setAdapter(adapter);


        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onFail undoes it so a failed page can be
                // requested again.
                page++;
                getMessageList();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getMessageList();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // 跳转至消息详情
                NoticeMessage item = adapter.getData().get(i);
                String content = item.content;
                String title = item.title;
                String thumb = item.thumb;
                String create_time = item.create_time;
                int id = item.id;

                Bundle bundle = new Bundle();
                bundle.putInt("MSG_ID", id);
                bundle. putString("content", content);
                bundle. putString("title", title);
                bundle. putString("thumb", thumb);
                bundle. putString("create_time", create_time);

                routeActivity("/mine/message_detail",bundle);
            }
        });
  


        // Triggers the refresh listener above, which loads page 1, so it must run after the
        // listeners are set.
        refresh.autoRefresh();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //获取消息列表
    public void getMessageList() {
        // msgtype is always 1 here, and page is read from the field when the request is built.
        ProRequest.get(this).setUrl(MineRequestApi.getUrl("/api/v1/618a38c0ca95f"))
                .addParam("page", page)
                .addParam("msgtype", 1)
                .build()
                .postAsync(new ICallback<MyBaseResponse<NoticeMessageData>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<NoticeMessageData> result) {
                        // A null result only stops the refresh or load-more indicator.
                        if (result == null) {
                            finishRefresh(refresh);
                            return;
                        }

                        // Page 1 loads, from autoRefresh or a pull, go through addNewData; later
                        // pages are appended after the existing rows.
                        if (page == 1) {
                            adapter.addNewData(result.data.data);
                            adapter.setEmptyView(R.layout.layout_emp_data);
                        } else {
                            adapter.addData(result.data.data);
                        }
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // For example, if loading page 3 fails, page returns to 2 and the next
                        // load-more asks for page 3 again; a failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        // Called on every path so the indicator never stays spinning.
                        finishRefresh(refresh);
                    }
                });
    }

    @OnClick(R2.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
