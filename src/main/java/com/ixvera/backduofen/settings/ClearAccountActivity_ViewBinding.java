/*
 * Connects ClearAccountActivity's annotated fields and its onViewClicked handler to the views of
 * the activity layout. The constructor looks up each required view by id and casts it to the
 * field's type. For the four clickable views it installs a DebouncingOnClickListener that forwards
 * the click to onViewClicked, and keeps each view in a private field. unbind uses those fields to
 * remove the listeners after clearing the activity's references.
 */
package com.ixvera.backduofen.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClearAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ClearAccountActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them. tv_next has no field in
   * the activity, so viewNext is its only reference here.
   */
  private View viewWriteNext;

  private View viewCheckOk;

  private View viewCheckCancel;

  private View viewNext;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity window.
   */
  public ClearAccountActivity_ViewBinding(ClearAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClearAccountActivity_ViewBinding(final ClearAccountActivity target, View source) {
    this.target = target;

    View view;
    // Throws, with the quoted field description, when the id is missing from the layout or the
    // view has another type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rcvReason = Utils.findRequiredViewAsType(source, R.id.rcv_reason, "field 'rcvReason'", RecyclerView.class);
    target.edWriteReason = Utils.findRequiredViewAsType(source, R.id.ed_write_reason, "field 'edWriteReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_write_next, "field 'tvWriteNext' and method 'onViewClicked'");
    target.tvWriteNext = Utils.castView(view, R.id.tv_write_next, "field 'tvWriteNext'", TextView.class);
    viewWriteNext = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_ok, "field 'tvCheckOk' and method 'onViewClicked'");
    target.tvCheckOk = Utils.castView(view, R.id.tv_check_ok, "field 'tvCheckOk'", TextView.class);
    viewCheckOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_cancel, "field 'tvCheckCancel' and method 'onViewClicked'");
    target.tvCheckCancel = Utils.castView(view, R.id.tv_check_cancel, "field 'tvCheckCancel'", TextView.class);
    viewCheckCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCheckClear = Utils.findRequiredViewAsType(source, R.id.tv_check_clear, "field 'tvCheckClear'", TextView.class);
    target.llCheckClear = Utils.findRequiredViewAsType(source, R.id.ll_check_clear, "field 'llCheckClear'", LinearLayout.class);
    target.llWriteClear = Utils.findRequiredViewAsType(source, R.id.ll_write_clear, "field 'llWriteClear'", LinearLayout.class);
    target.llClearStatus = Utils.findRequiredViewAsType(source, R.id.ll_clear_status, "field 'llClearStatus'", LinearLayout.class);
    target.llWriteOther = Utils.findRequiredViewAsType(source, R.id.ll_write_other, "field 'llWriteOther'", LinearLayout.class);
    target.llTipsClear = Utils.findRequiredViewAsType(source, R.id.ll_tips_clear, "field 'llTipsClear'", LinearLayout.class);
    // tv_next is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClearAccountActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rcvReason = null;
    target.edWriteReason = null;
    target.tvWriteNext = null;
    target.tvCheckOk = null;
    target.tvCheckCancel = null;
    target.tvCheckClear = null;
    target.llCheckClear = null;
    target.llWriteClear = null;
    target.llClearStatus = null;
    target.llWriteOther = null;
    target.llTipsClear = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reach the
    // activity through target.
    viewWriteNext.setOnClickListener(null);
    viewWriteNext = null;
    viewCheckOk.setOnClickListener(null);
    viewCheckOk = null;
    viewCheckCancel.setOnClickListener(null);
    viewCheckCancel = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
