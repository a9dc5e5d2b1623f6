/*
 * Connects MainActivity's view fields to views from its layout and routes taps on five tab
 * containers to onViewClicked. The constructor looks up each id in the source view (the decor view
 * by default), failing when a required view is missing or of the wrong type, and attaches a
 * debouncing click listener to each container. It keeps those five views so that unbind can detach
 * their listeners. unbind clears the target's fields and listeners and may run only once.
 */
package com.ixvera.backduofen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the bindings as already
   * cleared.
   */
  private MainActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View homeTabView;
  private View carTabView;
  private View circleTabView;
  private View classTabView;
  private View mineTabView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.flChange = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'flChange'", FrameLayout.class);
    target.tvHomeTab = Utils.findRequiredViewAsType(source, R.id.tv_home_tab, "field 'tvHomeTab'", TextView.class);
    // The same view is cast into the field and also given the listener; the description string
    // names both the field and the method for the error message raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_home_tab, "field 'llHomeTab' and method 'onViewClicked'");
    target.llHomeTab = Utils.castView(view, R.id.ll_home_tab, "field 'llHomeTab'", LinearLayout.class);
    homeTabView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // rapid double tap produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineTab = Utils.findRequiredViewAsType(source, R.id.iv_mine_tab, "field 'ivMineTab'", ImageView.class);
    target.tvMineTab = Utils.findRequiredViewAsType(source, R.id.tv_mine_tab, "field 'tvMineTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_tab, "field 'llMineTab' and method 'onViewClicked'");
    target.llMineTab = Utils.castView(view, R.id.ll_mine_tab, "field 'llMineTab'", LinearLayout.class);
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivHomeTab = Utils.findRequiredViewAsType(source, R.id.iv_home_tab, "field 'ivHomeTab'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.ivShopTab = Utils.findRequiredViewAsType(source, R.id.iv_shop_tab, "field 'ivShopTab'", ImageView.class);
    target.tvShopTab = Utils.findRequiredViewAsType(source, R.id.tv_shop_tab, "field 'tvShopTab'", TextView.class);
    target.ivClassTab = Utils.findRequiredViewAsType(source, R.id.iv_class_tab, "field 'ivClassTab'", ImageView.class);
    target.tvClassTab = Utils.findRequiredViewAsType(source, R.id.tv_class_tab, "field 'tvClassTab'", TextView.class);
    target.llShopTab = Utils.findRequiredViewAsType(source, R.id.ll_shop_tab, "field 'llShopTab'", LinearLayout.class);
    target.ivCircleTab = Utils.findRequiredViewAsType(source, R.id.iv_circle_tab, "field 'ivCircleTab'", ImageView.class);
    target.tvCircleTab = Utils.findRequiredViewAsType(source, R.id.tv_circle_tab, "field 'tvCircleTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_circle_tab, "field 'llCircleTab' and method 'onViewClicked'");
    target.llCircleTab = Utils.castView(view, R.id.ll_circle_tab, "field 'llCircleTab'", LinearLayout.class);
    circleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCarTab = Utils.findRequiredViewAsType(source, R.id.iv_car_tab, "field 'ivCarTab'", ImageView.class);
    target.tvCarTab = Utils.findRequiredViewAsType(source, R.id.tv_car_tab, "field 'tvCarTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_tab, "field 'llCarTab' and method 'onViewClicked'");
    target.llCarTab = Utils.castView(view, R.id.ll_car_tab, "field 'llCarTab'", LinearLayout.class);
    carTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTabBg = Utils.findRequiredViewAsType(source, R.id.iv_tab_bg, "field 'ivTabBg'", ImageView.class);
    // ll_class_tab is looked up only for its click; no MainActivity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_class_tab, "method 'onViewClicked'");
    classTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flChange = null;
    target.tvHomeTab = null;
    target.llHomeTab = null;
    target.ivMineTab = null;
    target.tvMineTab = null;
    target.llMineTab = null;
    target.llBottom = null;
    target.ivHomeTab = null;
    target.rl_root = null;
    target.ivShopTab = null;
    target.tvShopTab = null;
    target.ivClassTab = null;
    target.tvClassTab = null;
    target.llShopTab = null;
    target.ivCircleTab = null;
    target.tvCircleTab = null;
    target.llCircleTab = null;
    target.ivCarTab = null;
    target.tvCarTab = null;
    target.llCarTab = null;
    target.ivTabBg = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through their click handlers.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
    circleTabView.setOnClickListener(null);
    circleTabView = null;
    carTabView.setOnClickListener(null);
    carTabView = null;
    classTabView.setOnClickListener(null);
    classTabView = null;
  }
}
