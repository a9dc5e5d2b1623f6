/*
 * Connects DesignTextActivity's view fields and click handling to a layout tree. The constructor
 * looks up each id under the source view, casts it to the field's type and assigns it, and for the
 * five clickable views installs a listener that forwards to onViewClicked. The clickable views are
 * also kept in private fields so unbind can detach their listeners later. unbind clears the
 * target's fields and these references, and can run only once per instance.
 */
package com.ixvera.backduofen.design;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class DesignTextActivity_ViewBinding implements Unbinder {
  private DesignTextActivity target;

  private View viewTvCancel;
  private View viewTvComplete;
  private View viewTvText;
  private View viewTvAchieve;
  private View viewViewLine;

  public DesignTextActivity_ViewBinding(DesignTextActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has installed
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public DesignTextActivity_ViewBinding(final DesignTextActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the tree, naming the field in the
    // message, so a layout missing any of these views fails at bind time rather than on first use.
    target.tabView = Utils.findRequiredView(source, R.id.tab_view, "field 'tabView'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, which keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    viewTvText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ll_edit_text = Utils.findRequiredViewAsType(source, R.id.ll_edit_text, "field 'll_edit_text'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_achieve, "field 'tv_achieve' and method 'onViewClicked'");
    target.tv_achieve = Utils.castView(view, R.id.tv_achieve, "field 'tv_achieve'", TextView.class);
    viewTvAchieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_line, "field 'view_line' and method 'onViewClicked'");
    // view_line is assigned as a plain View, so no cast is needed.
    target.view_line = view;
    viewViewLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DesignTextActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
    target.tvCancel = null;
    target.tvComplete = null;
    target.tvText = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.ll_edit_text = null;
    target.editText = null;
    target.tv_achieve = null;
    target.view_line = null;

    // Removing the listeners cuts the link from each view back to the activity through the
    // anonymous listener classes.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTvText.setOnClickListener(null);
    viewTvText = null;
    viewTvAchieve.setOnClickListener(null);
    viewTvAchieve = null;
    viewViewLine.setOnClickListener(null);
    viewViewLine = null;
  }
}
