package com.ixvera.backduofen.base.adapter;

import androidx.fragment.app.FragmentManager;

import com.ixvera.backduofen.base.BaseFragment;

import java.util.List;

/**
 * Written for the missing original: ViewPagerAdapter with a title a page, which a TabLayout set
 * up with the pager shows as its tabs.
 */
public class ViewPagerTitleAdapter extends ViewPagerAdapter {
    private final List<String> titles;

    public ViewPagerTitleAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
