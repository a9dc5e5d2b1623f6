/*
 * Both setViewPager variants call bind, which gives the pager a FragmentPagerAdapter over the
 * fragment list. bind then rebuilds one TextView per title in the single row and links taps to
 * setCurrentItem and page changes to select. select colours every tab by comparing its index with
 * the page position, so titles and fragments are paired by index.
 */
package com.ixvera.backduofen.base.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A row of titles over a ViewPager of fragments: a tap on a title shows its page, and the title
 * of the page shown is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED = Color.parseColor("#313D42");
    private static final int NORMAL = Color.parseColor("#999999");
    /**
     * A HorizontalScrollView may have only one child, so all tabs go into this row, which scrolls
     * when it is wider than the view.
     */
    private final LinearLayout tabs;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pages' fragments are kept by the activity's fragment manager.
     */
    public void setViewPager(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        bind(viewPager, titles, activity.getSupportFragmentManager(), fragments);
    }

    /**
     * For a pager inside a fragment: the pages are that fragment's children.
     */
    public void setViewPagerChild(ViewPager viewPager, String[] titles, Fragment parent, ArrayList<Fragment> fragments) {
        bind(viewPager, titles, parent.getChildFragmentManager(), fragments);
    }

    private void bind(final ViewPager viewPager, String[] titles, FragmentManager fm, final ArrayList<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page in view is resumed and the
        // others stay started, so work that should run only for the visible page belongs in
        // onResume.
        viewPager.setAdapter(new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Clearing the row lets bind run again without duplicating tabs. Each call still adds
        // another page-change listener, and every one of them calls select with the same position.
        tabs.removeAllViews();
        // 12 dp of side padding is converted to pixels for this screen, for example 36 px at
        // density 3.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // position is a final copy of the loop index, so each click handler opens the page of
            // its own tab.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The tab of the page already current is highlighted here because onPageSelected fires
        // only on later changes; for a fresh pager this is tab 0.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // The loop runs over the tabs, not the fragments, so a position with no matching tab
        // leaves every tab in the normal colour.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED : NORMAL);
            tab.setSelected(i == position);
        }
    }
}
