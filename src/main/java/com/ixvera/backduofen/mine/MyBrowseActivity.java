package com.ixvera.backduofen.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.tablayout.SlidingTabLayout;
import com.ixvera.backduofen.mine.bean.BrowseEvenBean;
import com.ixvera.backduofen.mine.fragment.CircleBrowseFragmnet;
import com.ixvera.backduofen.mine.fragment.DesignBrowseFragmnet;
import com.ixvera.backduofen.mine.fragment.GoodsBrowseFragmnet;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的足迹: no file held the footprint fragments; this holds them in tabs as MyCollectionActivity
 * holds the collection fragments, and its 编辑/完成 posts the BrowseEvenBean they listen for.
 * Nothing opens it: it is declared in the manifest and opened by an intent.
 */
public class MyBrowseActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_colletion;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("我的足迹");
        TextView rightTitle = findViewById(R.id.right_title);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("编辑");
        rightTitle.setOnClickListener(v -> {
            boolean edit = "编辑".equals(rightTitle.getText().toString());
            rightTitle.setText(edit ? "完成" : "编辑");
            EventBus.getDefault().post(new BrowseEvenBean(edit));
        });
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new DesignBrowseFragmnet());
        fragments.add(new GoodsBrowseFragmnet());
        fragments.add(new CircleBrowseFragmnet());
        ViewPager viewPage = findViewById(R.id.view_page);
        SlidingTabLayout tabTitle = findViewById(R.id.tab_title);
        tabTitle.setViewPager(viewPage, new String[]{"精选设计", "商品", "圈子"}, this, fragments);
        viewPage.setOffscreenPageLimit(3);
    }
}
