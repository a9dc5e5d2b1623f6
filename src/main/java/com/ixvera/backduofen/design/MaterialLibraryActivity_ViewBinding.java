/*
 * Binds the views of the material library activity's layout into that activity's fields, and sends
 * clicks on three of them to its single onViewClicked method. The constructor looks up each id in
 * the source view and fails fast if one is missing. The views that got click listeners are kept in
 * fields so that unbind can detach those listeners and null every target field, which can happen
 * only once.
 */
package com.ixvera.backduofen.design;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity until unbind; a null target is the marker that the bindings were already
 * cleared.
 */
public class MaterialLibraryActivity_ViewBinding implements Unbinder {
  private MaterialLibraryActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these three views.
   */
  private View rlBackView;
  private View rightTitleView;
  private View rlSelectView;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set or each required lookup fails.
   */
  public MaterialLibraryActivity_ViewBinding(MaterialLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialLibraryActivity_ViewBinding(final MaterialLibraryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap yields one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same handler, which has to tell them apart by the
        // passed view.
        target.onViewClicked(p0);
      }
    });
    // The field tvLeft is bound to the center_title id, not a left title id.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleTitle = Utils.findRequiredViewAsType(source, R.id.recycle_title, "field 'recycleTitle'", RecyclerView.class);
    target.recycleData = Utils.findRequiredViewAsType(source, R.id.recycle_data, "field 'recycleData'", RecyclerView.class);
    target.recycleSelect = Utils.findRequiredViewAsType(source, R.id.recycle_select, "field 'recycleSelect'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onViewClicked'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    rlSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.carSelect = Utils.findRequiredViewAsType(source, R.id.car_select, "field 'carSelect'", CardView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MaterialLibraryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvLeft = null;
    target.rightTitle = null;
    target.recycleTitle = null;
    target.recycleData = null;
    target.recycleSelect = null;
    target.cardView = null;
    target.rlSelect = null;
    target.tvSelectNum = null;
    target.carSelect = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous callbacks.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    rlSelectView.setOnClickListener(null);
    rlSelectView = null;
  }
}
