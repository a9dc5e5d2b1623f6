/*
 * Lists the user's posters in a two-column paged grid so the user can pick one to replace the
 * poster whose id arrives in the intent extra "id". Pull-to-refresh and load-more both call
 * loadData, which requests the current page of ten and either replaces or appends the adapter's
 * data. Tapping a different poster posts a ReplaceEvenBean on the default EventBus carrying the
 * old and new ids, the new title and the device code, and the activity closes in either case.
 */
package com.ixvera.backduofen.device;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.bean.ReplaceEvenBean;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.posters.PostersBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/home/replace")
public class ReplaceActivity extends BaseActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Page numbers start at 1; refresh resets the page and load-more advances it before each
     * request is sent.
     */
    private int page = 1;
    /**
     * Id of the poster being replaced. It is also sent as poster_id and used by the adapter to
     * mark the current poster.
     */
    private String id_2;
    /**
     * Keeps the value from the last successful account read, so it stays unchanged when no user
     * info is available.
     */
    private String userId;
    private ReplaceAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_replace;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("海报替换");
        id_2 = getIntent().getStringExtra("id");
        String device_code = getIntent().getStringExtra("device_code");
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        recycler.setLayoutManager(layoutManager);
        adapter = new ReplaceAdapter(id_2);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_emp_data);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // Fires the refresh listener above, so the first page loads as soon as the screen opens.
        refresh.autoRefresh();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's data, which holds PostDataBean items.
                PostDataBean dataBean = (PostDataBean) adapter.getData().get(position);
                String id_1 = dataBean.getId();
                // Choosing the poster already in use posts nothing and only closes the screen.
                if (!id_2.equals(id_1)) {
                    ReplaceEvenBean evenBean = new ReplaceEvenBean(id_2,id_1, dataBean.getTitle(), device_code, 1);
                    EventBus.getDefault().post(evenBean);
                }
                finish();
            }
        });

    }

    void loadData() {
        UserInfo userInfo = AccountManger.getInstance().getUserInfo();
        if (userInfo != null) {
            userId = userInfo.id;
        }
        ProRequest.get(mActivity)
                .setUrl(HomeRequestApi.getUrl("/api/v1/63437e0c65911"))
                .addParam("page", page)
                .addParam("user_id", userId)
                .addParam("pagesize", 10)
                .addParam("poster_id", id_2)
                .build()
                .postAsync(new ICallback<MyBaseResponse<PostersBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<PostersBean> data) {
                        // Page 1 replaces the list, for example after a pull-to-refresh, while
                        // later pages append, so page 2 adds its ten items after the first ten.
                        if (page == 1) {
                            adapter.addNewData(data.data.getData());
                        } else {
                            adapter.addData(data.data.getData());
                        }
                        finishRefresh(refresh);
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // The refresh or load-more indicator is stopped on failure as well as on
                        // success. A failed load-more rolls the page back.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh(refresh);
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.tvTitle})
    public void onViewClicked(View view) {
        // tvTitle is also bound to this handler but takes no action; only the back area closes the
        // screen.
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
