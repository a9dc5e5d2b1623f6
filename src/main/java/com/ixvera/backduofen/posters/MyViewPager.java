/*
 * Wraps ViewPager with one switch that, when off, stops both drag detection and drag handling.
 */
package com.ixvera.backduofen.posters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (pages then change only through setCurrentItem).
 */
public class MyViewPager extends ViewPager {
    /**
     * True by default, so the pager swipes like a plain ViewPager until setScrollble(false) is
     * called.
     */
    private boolean scrollble = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps the pager from taking the gesture, so child
        // views still receive every touch.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also false when swiping is off, so a touch that reaches the pager itself never starts a
        // drag.
        return scrollble && super.onTouchEvent(ev);
    }
}
