/*
 * Binds ChangeOldPasswordActivity's fields to views in its layout and routes clicks on rl_back,
 * right_title and tv_finish to its onClick. The three clickable views are also held privately, so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.ixvera.backduofen.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeOldPasswordActivity_ViewBinding implements Unbinder {
  private ChangeOldPasswordActivity target;

  private View rlBackView;

  private View rightTitleView;

  private View finishView;

  public ChangeOldPasswordActivity_ViewBinding(ChangeOldPasswordActivity target) {
    // Searches from the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeOldPasswordActivity_ViewBinding(final ChangeOldPasswordActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws while the
    // activity is being bound, naming the field in the message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    View view;
    // For views that are both fields and click targets, the view is found once, cast for the
    // field, kept for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores a click that comes right after an accepted one, so a double
    // tap on tv_finish does not post the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onClick'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views only fill fields and get no listener.
    target.llytTitle = Utils.findRequiredViewAsType(source, R.id.llyt_title, "field 'llytTitle'", LinearLayout.class);
    target.etOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'etOldPass'", EditText.class);
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etNewPass'", EditText.class);
    target.etConfirmNewPass = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pass, "field 'etConfirmNewPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeOldPasswordActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target; fields are cleared before
    // listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlBack = null;
    target.centerTitle = null;
    target.rightTitle = null;
    target.llytTitle = null;
    target.etOldPass = null;
    target.etNewPass = null;
    target.etConfirmNewPass = null;
    target.tvFinish = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
