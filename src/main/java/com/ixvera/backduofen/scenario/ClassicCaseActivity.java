/*
 * Loads the case categories for the parent id given in the intent and turns them into tabbed
 * pages, one CaseListFragmnet per category, each page titled with its category name. The request
 * callback builds the pager adapter, so the tabs appear only after the list arrives.
 */
package com.ixvera.backduofen.scenario;

import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.HomeRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.BaseFragment;
import com.ixvera.backduofen.base.adapter.ViewPagerTitleAdapter;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.R2;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassicCaseActivity extends BaseActivity {
    @BindView(R2.id.viewpager)
    ViewPager viewpager;
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Parent category id from the intent, sent as c_id.
     */
    private String id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_classic_case;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        initTitle(title);
        initData();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    private void initData() {
        // Requests the categories with a fixed type of 1 and the intent's id; a failure only shows
        // the server message in a toast.
        ProRequest.get(mActivity).setUrl(HomeRequestApi.getUrl("/api/v1/613ad4e0952b8"))
                .addParam("type",1)
                .addParam("c_id",id)
                .build().postAsync(new ICallback<MyBaseResponse<List<CaseListBean>>>() {
            @Override
            public void onSuccess(MyBaseResponse<List<CaseListBean>> response) {
                setData(response.data);

            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds parallel lists in which fragment i and title i come from the same category; for
     * example, three categories give three pages and three tab labels. An empty list leaves the
     * pager with no pages.
     */
    private void setData(List<CaseListBean> data) {
        List<String> titles=new ArrayList<>();
        List<BaseFragment> list=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(CaseListFragmnet.getInstance(data.get(i).getId()));
            titles.add(data.get(i).getCategory_name());
        }
        ViewPagerTitleAdapter adapter = new ViewPagerTitleAdapter(getSupportFragmentManager(), list, titles);
        viewpager.setAdapter(adapter);
        // The offscreen limit is set to the page count, so pages already created are kept instead
        // of destroyed; with 4 categories the limit is 4.
        viewpager.setOffscreenPageLimit(titles.size());
        // The tabs take their labels from the adapter's page titles, so this must run after the
        // adapter is set.
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back-button click handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick(R2.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
