/*
 * Binds ChangePassWordActivity's seven fields to views in its layout and sends clicks on rl_back
 * and the two option rows to its onClick. Only those three clickable views are held here, so
 * unbind can remove their listeners after it clears every field on the activity.
 */
package com.ixvera.backduofen.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  private ChangePassWordActivity target;

  private View rlBackView;

  private View oldPasswordView;

  private View mobileNumberView;

  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a mismatched class throws during binding, with the
    // field name in the message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    // right_title is only a field here, with no click listener, unlike on the old-password screen.
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.llytTitle = Utils.findRequiredViewAsType(source, R.id.llyt_title, "field 'llytTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_old_password_modification, "field 'tvOldPasswordModification' and method 'onClick'");
    target.tvOldPasswordModification = Utils.castView(view, R.id.tv_old_password_modification, "field 'tvOldPasswordModification'", TextView.class);
    oldPasswordView = view;
    // The debouncing listener skips a click that follows right after an accepted one, so a double
    // tap does not open two copies of the next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile_number_modification, "field 'tvMobileNumberModification' and method 'onClick'");
    target.tvMobileNumberModification = Utils.castView(view, R.id.tv_mobile_number_modification, "field 'tvMobileNumberModification'", TextView.class);
    mobileNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A second call throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlBack = null;
    target.centerTitle = null;
    target.rightTitle = null;
    target.llytTitle = null;
    target.tvOldPasswordModification = null;
    target.tvMobileNumberModification = null;

    // Listeners are removed and the held views dropped, so the binding keeps no references into
    // the view tree.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    oldPasswordView.setOnClickListener(null);
    oldPasswordView = null;
    mobileNumberView.setOnClickListener(null);
    mobileNumberView = null;
  }
}
