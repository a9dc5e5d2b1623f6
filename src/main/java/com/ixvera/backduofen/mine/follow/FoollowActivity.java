/*
 * Hosts two list pages in a ViewPager, the follow list at position 0 and the fans list at position
 * 1, and keeps the title showing the count of the page in view. Counts arrive as EventMessage
 * posts from the two fragments and are stored by type. Tab clicks move the pager, and
 * onPageSelected then restyles the two tabs and rewrites the title.
 */
package com.ixvera.backduofen.mine.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.R2;
import com.ixvera.backduofen.mine.bean.EventMessage;
import com.ixvera.base.ui.BaseFragmentAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :我的关注
 */
@Route(path = "/mine/follow")
public class FoollowActivity extends BaseActivity {
    @BindView(R2.id.tv_article)
    TextView tvArticle;
    @BindView(R2.id.v_article)
    View vArticle;
    @BindView(R2.id.vp_content)
    ViewPager vpContent;
    @BindView(R2.id.tv_live)
    TextView tvLive;
    @BindView(R2.id.v_live)
    View vLive;

    private BaseFragmentAdapter mFragmentAdapter;
    /**
     * Count shown for position 0; it stays 0, so the title reads (0), until a type-0 message
     * arrives.
     */
    private int userNum = 0;
    /**
     * Count shown for position 1, set only by type-1 messages.
     */
    private int articleNum = 0;
    private int videoNum = 0;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
    /**
     * Runs on the main thread because it updates the title. Type 0 stores the count used for tab
     * 0, and type 1 stores the count for tab 1. Any other type stores nothing. The title shows the
     * tab in view with its own count, as onPageSelected does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage message) {
        switch (message.getType()){
            case 0:
                userNum = message.getPage();
                break;
            case 1:
                articleNum = message.getPage();
        }
        initTitle(vpContent.getCurrentItem()==0 ? "关注("+userNum+")" : "粉丝("+articleNum+")");
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The first title has no count; it gains one when a count message arrives or a page is
        // selected.
        initTitle("关注");
        mFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        mFragmentAdapter.add(new FollowAttentionFragment());
        mFragmentAdapter.add(new FollowFensFragment());
        vpContent.setAdapter(mFragmentAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected tab gets white text and a visible underline, and the other gets
                // grey text and an INVISIBLE underline. INVISIBLE keeps the underline's space, so
                // the tabs do not shift.
                if(i==0){
                    initTitle("关注("+userNum+")");
                    tvArticle.setTextColor(Color.parseColor("#ffffff"));
                    vArticle.setVisibility(View.VISIBLE);
                    tvLive.setTextColor(Color.parseColor("#999999"));
                    vLive.setVisibility(View.INVISIBLE);
                }else {
                    initTitle("粉丝("+articleNum+")");
                    tvArticle.setTextColor(Color.parseColor("#999999"));
                    vArticle.setVisibility(View.INVISIBLE);
                    tvLive.setTextColor(Color.parseColor("#ffffff"));
                    vLive.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit equal to the page count, 2 here, keeps both fragments attached while either is
        // shown, so neither list is torn down and rebuilt on a tab switch.
        vpContent.setOffscreenPageLimit(mFragmentAdapter.getCount());
    }

    /**
     * Clicks only move the pager; styling and title follow through onPageSelected. The annotation
     * takes R2 ids, while the runtime comparison uses R ids.
     */
    @OnClick({R2.id.rl_article, R2.id.rl_live})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_article) {
                vpContent.setCurrentItem(0);

        } else if (id == R.id.rl_live) {
                vpContent.setCurrentItem(1);

        }
    }
}
