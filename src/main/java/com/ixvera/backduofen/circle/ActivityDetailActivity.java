/*
 * Shows one activity's details. The screen is reached through its router path, with an "id" int
 * extra and a "title" string extra. Start-up turns the right-hand title into a rules button and
 * requests the detail. On success, setData builds an information tab and a ranking tab and sets up
 * the join button from the status. In the in-progress state, tapping join returns the activity's
 * id and title to the caller as RESULT_OK and closes the screen. The rules dialog opens only after
 * the detail has loaded.
 */
package com.ixvera.backduofen.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.CircleRequestApi;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.popu.RulesDialog;
import com.ixvera.backduofen.base.tablayout.SlidingTabLayout;
import com.ixvera.backduofen.circle.model.ActivityDetailModel;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.ArrayList;

@Route(path = "/circle/activity_detail")
public class ActivityDetailActivity extends BaseActivity {

    @BindView(R2.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.tv_join)
    TextView tvJoin;
    @BindView(R2.id.right_title)
    TextView rightTitle;
    @BindView(R2.id.tv_state)
    TextView tvState;
    private ActivityDetailModel data;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activity_detail;
    }

    private int activityId;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle(getIntent().getStringExtra("title"));
        // A missing extra defaults to 0, and that 0 is sent unchanged in the detail request and
        // passed to the ranking tab.
        activityId = getIntent().getIntExtra("id", 0);
        rightTitle.setTextSize(14);
        rightTitle.setTextColor(Color.WHITE);
        rightTitle.setTypeface(Typeface.DEFAULT_BOLD);
        rightTitle.setText("活动规则");
        rightTitle.setVisibility(View.VISIBLE);
        // The request is asynchronous. Until it succeeds, data stays null, no tabs exist, and the
        // rules click does nothing.
        loadData();
    }

    void loadData(){
        ProRequest.get(this)
                .setUrl(CircleRequestApi.getUrl("/api/v1/6350f38fa2f54"))
                .addParam("id", activityId)
                .build()
                .postAsync(new ICallback<MyBaseResponse<ActivityDetailModel>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<ActivityDetailModel> data) {
                        // A failed or unsuccessful response leaves data null, so no tabs are built
                        // and join keeps its layout defaults.
                        if (data.isSucc()){
                            ActivityDetailActivity.this.data = data.data;
                            setData();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    void setData(){
        if (data != null){
            ArrayList<Fragment> list = new ArrayList<>();
            String[] tab = {"活动信息", "活动排名"};
            list.add(ActivityInformationFragment.getInstance(data.body));
            // The ranking tab uses the id from the intent, not the id in the loaded detail.
            list.add(ActivityRankingFragment.getInstance(activityId));
            tabTitle.setViewPager(viewPager, tab, mActivity, list);
            tvState.setText(data.is_status);
            // Only this exact status text enables join; any other value, including null, takes the
            // inactive branch.
            if ("进行中".equals(data.is_status)) {
                tvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The result carries the loaded detail's id and title, which may differ
                        // from the intent extras.
                        intent.putExtra("id", ActivityDetailActivity.this.data.id);
                        intent.putExtra("title", ActivityDetailActivity.this.data.title);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                // Clearing the listener makes taps do nothing, and the new background and colour
                // mark the button as inactive.
                tvJoin.setOnClickListener(null);
                tvJoin.setBackgroundResource(R.drawable.shape_f6f7f9_28);
                tvJoin.setTextColor(getResources().getColor(R.color.main_color));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the annotated views and the click handler below; until it runs, those fields
        // are null.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.rl_back, R2.id.right_title})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The annotation uses R2 ids, but the comparison uses R ids, which must refer to the same
        // views.
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.right_title && data != null) {
            new RulesDialog(this, "活动规则", data.synopsis).show();
        }
    }


}
