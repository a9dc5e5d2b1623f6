/*
 * Binds AccountSafeActivity to its layout. The constructor looks up each required view by id,
 * stores those that have fields on the activity, and routes clicks on the three rows and tv_logout
 * to onViewClicked; unbind undoes all of it. The clickable views are kept in private fields so
 * their listeners can be removed later, even though tv_logout has no activity field.
 */
package com.ixvera.backduofen.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View rlModifyPwdView;

  private View rlModifyPhoneView;

  private View rlModifyPayPwdView;

  private View logoutView;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    // findRequiredView and castView throw if an id is missing from the layout or has another view
    // type, so the layout must contain all of these ids.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onViewClicked'");
    target.rlModifyPwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'", RelativeLayout.class);
    rlModifyPwdView = view;
    // DebouncingOnClickListener ignores a click that arrives right after an accepted one, so a
    // quick double tap does not open a screen or send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_phone, "field 'rlModifyPhone' and method 'onViewClicked'");
    target.rlModifyPhone = Utils.castView(view, R.id.rl_modify_phone, "field 'rlModifyPhone'", RelativeLayout.class);
    rlModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_pay_pwd, "field 'rlModifyPayPwd' and method 'onViewClicked'");
    target.rlModifyPayPwd = Utils.castView(view, R.id.rl_modify_pay_pwd, "field 'rlModifyPayPwd'", RelativeLayout.class);
    rlModifyPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlModifyPwd = null;
    target.rlModifyPhone = null;
    target.rlModifyPayPwd = null;

    rlModifyPwdView.setOnClickListener(null);
    rlModifyPwdView = null;
    rlModifyPhoneView.setOnClickListener(null);
    rlModifyPhoneView = null;
    rlModifyPayPwdView.setOnClickListener(null);
    rlModifyPayPwdView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
