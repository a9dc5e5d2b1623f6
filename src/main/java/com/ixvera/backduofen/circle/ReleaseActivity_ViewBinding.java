/*
 * Wires ReleaseActivity's view fields to a root view and sends clicks from seven views to the
 * activity's single onViewClicked(View), which must tell them apart by the view it receives. The
 * constructor finds each view by id, casts it to the field's type and attaches a debouncing click
 * listener. The clickable views are also kept in this object so unbind can detach them later.
 * unbind clears the activity's fields and listeners and may run only once; a second call throws.
 */
package com.ixvera.backduofen.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.backduofen.circle.view.MsgEditText;
import com.ixvera.base.widget.RadiusImageView;
import com.ixvera.picture.selectgvimage.CustomSelectImageView;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  /**
   * Clickable views are held here because unbind needs them to remove listeners; back, location,
   * tag, activity and release views have no activity field at all.
   */
  private View ivDeleteDiyView;

  private View ivSwitchView;

  private View rlBackView;

  private View llLocationView;

  private View llTagView;

  private View llActivityView;

  private View tvReleaseView;

  /**
   * Searches from the window's decor view, so every id below must be in the activity's content by
   * the time this runs.
   */
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted description in its message, when
    // the id is missing or the view is not of the given class, so renaming or retyping a view in
    // the layout breaks binding.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MsgEditText.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", CustomSelectImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", RecyclerView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.radius = Utils.findRequiredViewAsType(source, R.id.radius, "field 'radius'", RadiusImageView.class);
    View view = Utils.findRequiredView(source, R.id.iv_delete_diy, "field 'ivDeleteDiy' and method 'onViewClicked'");
    target.ivDeleteDiy = Utils.castView(view, R.id.iv_delete_diy, "field 'ivDeleteDiy'", ImageView.class);
    ivDeleteDiyView = view;
    // ButterKnife's debouncing listener drops a click on any debounced view that arrives before
    // the main thread runs the re-enable step posted by the previous click, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'rlWork'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", TextView.class);
    target.llDiy = Utils.findRequiredViewAsType(source, R.id.ll_diy, "field 'llDiy'", LinearLayout.class);
    View view1 = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view1, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view1 is reused for views that only need a click handler; nothing on the activity receives
    // them.
    view1 = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    llLocationView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.ll_tag, "method 'onViewClicked'");
    llTagView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.ll_activity, "method 'onViewClicked'");
    llActivityView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    tvReleaseView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseActivity target = this.target;
    // Clearing target first makes any later call fail here instead of reaching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be released even if the activity
    // object lives on.
    target.etContent = null;
    target.ivSelect = null;
    target.tvLocation = null;
    target.tvTag = null;
    target.tvActivity = null;
    target.radius = null;
    target.ivDeleteDiy = null;
    target.rlWork = null;
    target.tvTitle = null;
    target.rlRoot = null;
    target.ll_root = null;
    target.tvTags = null;
    target.llDiy = null;
    target.ivSwitch = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding the
    // activity.
    ivDeleteDiyView.setOnClickListener(null);
    ivDeleteDiyView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llTagView.setOnClickListener(null);
    llTagView = null;
    llActivityView.setOnClickListener(null);
    llActivityView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
  }
}
