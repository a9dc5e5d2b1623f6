/*
 * Shows a paged, searchable list built from the fans entries of FollowOrAttentionBean replies, and
 * reports its row count to the host under type 1. Refresh, first display, the search action and a
 * successful take-off all reach fansRequest through srlRefresh.autoRefresh and the onRefresh
 * listener, with page reset to 1. Load-more raises page before asking. getSucc and getError stop
 * the indicator and undo the page step when nothing came back; otherwise getSucc swaps or extends
 * the adapter rows.
 */
package com.ixvera.backduofen.mine.follow;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.interfaces.CommonBack;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.adapter.FollowUserAdapter;
import com.ixvera.backduofen.mine.bean.EventMessage;
import com.ixvera.backduofen.mine.bean.FollowOrAttentionBean;
import com.ixvera.backduofen.mine.bean.FollowUserBean;
import com.ixvera.backduofen.mine.presenter.AttentionPresenter;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FollowFensFragment extends BaseFragment implements CommonBack<FollowOrAttentionBean> {
    @BindView(R2.id.rv_content)
    RecyclerView rvContent;
    @BindView(R2.id.ed_search)
    EditText edSearch;
    @BindView(R2.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Page last requested. It starts at 1 and is reset to 1 by onRefresh and by the search action;
     * the rollbacks in getSucc and getError keep it at 1 or more.
     */
    private int page = 1;
    private int limit = 15;
    private FollowUserAdapter mAdapter;
    /**
     * Holds only the rows of the latest page-1 reply; appended pages bypass it.
     */
    private List<FollowUserBean> mbean = new ArrayList<>();
    private AttentionPresenter attentionPresenter;
    /**
     * Starts the same refresh path as a pull, which depends on the listener registered in
     * initViewsAndEvents.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        //当前Fragment被选择或可见时调用
        //通常在该函数中进行网路请求操作
        srlRefresh.autoRefresh();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        attentionPresenter = new AttentionPresenter(getActivity());
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FollowUserAdapter();
        rvContent.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_information_view_no_data);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If this page fails or comes back empty, the step is undone so the next load-more
                // asks for the same page.
                page++;
                attentionPresenter.fansRequest(page,edSearch.getText().toString().trim(),FollowFensFragment.this);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                attentionPresenter.fansRequest(page,edSearch.getText().toString().trim(),FollowFensFragment.this);
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the search key; any other action falls through to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page=1;
                    srlRefresh.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int positon) {
                if(AccountManger.getInstance().isLogin()){

                }

            }
        });
        // A successful takeOffRequest triggers a full reload from page 1, so the rows and the
        // posted count match the new state; errors are ignored and nothing reloads.
        mAdapter.setOnChildClick((id, type) -> attentionPresenter.takeOffRequest(id, new CommonBack<BaseResponse>() {
            @Override
            public void getSucc(BaseResponse data) {
                srlRefresh.autoRefresh();
            }

            @Override
            public void getError(int code, String error) {
            }
        }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_follow_user;
    }

    @Override
    public void getSucc(FollowOrAttentionBean model) {
        // Runs before the data check so the indicator stops on every reply, empty or not.
        finishRefresh(srlRefresh);
        // Empty data undoes a load-more step, e.g. page 2 back to 1, and leaves the rows as they
        // were.
        if (model.data == null) {
            if(page > 1){
                page--;
            }
            return;
        }
        // Page 1 swaps in the fresh rows with addNewData; higher pages append, e.g. 15 then 15
        // then 4 gives 34 rows.
        if(page == 1){
            mbean.clear();
            mbean.addAll(model.data.fans);
            mAdapter.addNewData(mbean);
        }else {
            mAdapter.addData(model.data.fans);
        }
        // Type 1 tags the count for the host's second tab; after the three pages above it carries
        // 34.
        EventBus.getDefault().post(new EventMessage(1, mAdapter.getData().size()));
    }

    /**
     * Stops the indicator. After a failed load-more the page is rolled back, so the next one asks
     * for the same page again.
     */
    @Override
    public void getError(int code, String error) {
        finishRefresh(srlRefresh);
        if(page > 1){
            page--;
        }
    }
}
