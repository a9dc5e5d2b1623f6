/*
 * Connects PopDeal's annotated fields and click handler to the views of the inflated layout, and
 * can later undo that. The constructor looks up each of the five ids, casts the view into the
 * matching PopDeal field, keeps it for unbinding and sends its clicks to PopDeal.onViewClicked.
 * unbind() clears the fields and listeners and can succeed once only.
 */
package com.ixvera.backduofen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PopDeal_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() finds null and throws.
   */
  private PopDeal target;

  private View userClickView;
  private View privacyClickView;
  private View cancelClickView;
  private View consentClickView;
  private View readClickView;

  public PopDeal_ViewBinding(final PopDeal target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, so every id here must
    // exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    // castView checks the type, so a wrong view type fails here rather than at first use.
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    userClickView = view;
    // The debouncing listener drops a rapid second tap, so a double tap on consent or iv_read
    // counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_discount, "field 'cancelDiscount' and method 'onViewClicked'");
    target.cancelDiscount = Utils.castView(view, R.id.cancel_discount, "field 'cancelDiscount'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consent_discount, "field 'consentDiscount' and method 'onViewClicked'");
    target.consentDiscount = Utils.castView(view, R.id.consent_discount, "field 'consentDiscount'", TextView.class);
    consentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_read is cast to ImageView, unlike the four TextViews above.
    view = Utils.findRequiredView(source, R.id.iv_read, "field 'iv_read' and method 'onViewClicked'");
    target.iv_read = Utils.castView(view, R.id.iv_read, "field 'iv_read'", ImageView.class);
    readClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopDeal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the binding counts as spent even if a later step throws.
    this.target = null;

    target.tvUser = null;
    target.tvPrivacy = null;
    target.cancelDiscount = null;
    target.consentDiscount = null;
    target.iv_read = null;

    // Removing the listeners drops the references from the views back to this binding and its
    // target.
    userClickView.setOnClickListener(null);
    userClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    consentClickView.setOnClickListener(null);
    consentClickView = null;
    readClickView.setOnClickListener(null);
    readClickView = null;
  }
}
