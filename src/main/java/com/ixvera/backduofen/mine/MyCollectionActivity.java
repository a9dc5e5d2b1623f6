/*
 * Shows three collection lists (designs, goods and circles) as fragments paged by a ViewPager
 * under a SlidingTabLayout, and switches all of them between normal and edit mode together. The
 * edit state lives only in the right title's text: each click flips "编辑" (edit) and "完成" (done)
 * and posts a CollectionEvenBean with true or false on the default EventBus for the fragments to
 * react to. When the activity restarts, only the fragment on the visible page is told to reload.
 */
package com.ixvera.backduofen.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.tablayout.SlidingTabLayout;
import com.ixvera.backduofen.mine.bean.CollectionEvenBean;
import com.ixvera.backduofen.mine.fragment.CircleFragmnet;
import com.ixvera.backduofen.mine.fragment.DesignFragmnet;
import com.ixvera.backduofen.mine.fragment.GoodsFragmnet;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mine/collection")
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    /**
     * Filled in initViewsAndEvents, and its index order must match both mTitles and the ViewPager
     * pages, because onRestart reads it by the pager's current position.
     */
    private ArrayList<Fragment> mFragmentList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_colletion;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("我的收藏");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("编辑");
        rightTitle.setTextSize(16);
        rightTitle.setTypeface(Typeface.DEFAULT_BOLD);
        rightTitle.setTextColor(getResources().getColor(R.color.color_333333));
        mFragmentList = new ArrayList();
        // Titles pair with the fragments added below by index: 0 is DesignFragmnet, 1 is
        // GoodsFragmnet, 2 is CircleFragmnet.
        String[] mTitles = {"精选设计", "商品", "圈子"};
        mFragmentList.add(new DesignFragmnet());
        mFragmentList.add(new GoodsFragmnet());
        mFragmentList.add(new CircleFragmnet());
        tabTitle.setViewPager(viewPage, mTitles, mActivity, mFragmentList);
        //保留3页，切换时不重新创建
        viewPage.setOffscreenPageLimit(3);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The pager position indexes the list directly: with the "商品" tab showing, getCurrentItem
        // is 1, so GoodsFragmnet is picked and only its autoRefresh runs.
        Fragment fragment = mFragmentList.get(viewPage.getCurrentItem());
        if (fragment instanceof DesignFragmnet) {
            DesignFragmnet fragmnet = (DesignFragmnet) fragment;
            fragmnet.autoRefresh();
        } else if (fragment instanceof GoodsFragmnet) {
            GoodsFragmnet goodsFragment = (GoodsFragmnet) fragment;
            goodsFragment.autoRefresh();
        } else if (fragment instanceof CircleFragmnet) {
            CircleFragmnet circleFragmnet = (CircleFragmnet) fragment;
            circleFragmnet.autoRefresh();
        }
    }

    @OnClick({R.id.rl_back, R.id.right_title})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.right_title) {
            // The label text is the only record of the mode, so the comparison decides the
            // direction: "编辑" means not yet editing, so the label becomes "完成" and true is posted.
            if ("编辑".equals(rightTitle.getText().toString())) {
                rightTitle.setText("完成");
                EventBus.getDefault().post(new CollectionEvenBean(true));
            } else {
                // Any label other than "编辑" counts as edit mode, so this branch leaves edit mode
                // and broadcasts false.
                rightTitle.setText("编辑");
                EventBus.getDefault().post(new CollectionEvenBean(false));
            }
        }
    }
}
