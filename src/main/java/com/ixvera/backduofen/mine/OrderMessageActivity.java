/*
 * Shows a paged list of order messages with pull-to-refresh and load-more, requesting ten messages
 * of type 2 per page from the mine API. The shared page field drives every request: refresh resets
 * it to 1 and replaces the list, load-more raises it and appends, and a failed request steps it
 * back. Tapping an item opens the order details screen with that item's order number. The first
 * load comes from autoRefresh at the end of view setup, which runs through the refresh listener.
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
import com.ixvera.backduofen.mine.adapter.OrderMessageAdapter;
import com.ixvera.backduofen.mine.bean.NoticeMessageData;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 订单消息
 */
public class OrderMessageActivity extends BaseActivity {
   @BindView(R.id.recycler)
    RecyclerView recycler;
   @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
   private OrderMessageAdapter adapter;

    /**
     * One-based page number sent with each request; it is changed before the request starts, so
     * the callback reads it to decide between replacing and appending.
     */
    private int page = 1;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("订单消息");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        adapter = new OrderMessageAdapter();
        recycler.setAdapter(adapter);
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and onFail steps it back, so a retry asks
                // for the same page: page 3 fails, drops to 2, and the next load-more asks for 3
                // again.
                page++;
               getMessageList();

            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                page = 1;
                getMessageList();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads from the activity's adapter field, because the callback parameter named
                // adapter hides it.
                bundle.putString("orderSn",OrderMessageActivity.this.adapter.getData().get(position).order_sn);
                routeActivity("/mascot/OrderDetailsActivity",bundle);
            }
        });

        // Fires the refresh listener, so the initial load takes the page = 1 path.
        refresh.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back-button click handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }




    /**
     * Both callbacks end with finishRefresh, so the refresh or load-more indicator stops whether
     * the request succeeds or fails.
     */
    public void getMessageList() {
        ProRequest.get(this)
                .setUrl(MineRequestApi.getUrl("/api/v1/5cc56966e9287"))
                .addParam("page", page)
                .addParam("msgtype", 2)
                .addParam("list_rows", 10)
                .build()
                .postAsync(new ICallback<MyBaseResponse<NoticeMessageData>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<NoticeMessageData> result) {
                        if (result!=null){
                            // Page 1 means a refresh, so the new data replaces the list and the
                            // empty-data layout is set for a list with no items; later pages are
                            // appended.
                            if (OrderMessageActivity.this.page == 1){
                                adapter.addNewData(result.data.data);
                                adapter.setEmptyView(R.layout.layout_emp_data);
                            }else {
                                adapter.addData(result.data.data);
                            }

                        }
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Only pages above 1 are stepped back, so the page never drops below 1.
                        if (OrderMessageActivity.this.page > 1) {
                            OrderMessageActivity.this.page--;
                        }
                        finishRefresh(refresh);

                    }
                });



    }
}
