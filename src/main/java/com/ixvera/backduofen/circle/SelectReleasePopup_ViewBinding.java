/*
 * Binds SelectReleasePopup's four TextView fields to a view tree and sends clicks on five views,
 * view_line among them, to the popup's onViewClicked. The clickable views are stored here so
 * unbind can take their listeners off. unbind clears the popup's fields and those listeners, and a
 * second call throws.
 */
package com.ixvera.backduofen.circle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectReleasePopup_ViewBinding implements Unbinder {
  private SelectReleasePopup target;

  private View tvTakingPicturesView;

  private View tvFromTheMobilePhonePhotoAlbumChoiceView;

  private View tvTakingView;

  private View tvCancelView;

  private View lineView;

  /**
   * The caller passes the root view holding the popup layout; a missing id or a view of the wrong
   * class makes the lookup throw IllegalStateException.
   */
  public SelectReleasePopup_ViewBinding(final SelectReleasePopup target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tv_taking_pictures, "field 'tvTakingPictures' and method 'onViewClicked'");
    target.tvTakingPictures = Utils.castView(view, R.id.tv_taking_pictures, "field 'tvTakingPictures'", TextView.class);
    tvTakingPicturesView = view;
    // A click that arrives before the previous click's re-enable step has run on the main thread
    // is dropped, so a fast double tap does not call the popup's listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from_the_mobile_phone_photo_album_choice, "field 'tvFromTheMobilePhonePhotoAlbumChoice' and method 'onViewClicked'");
    target.tvFromTheMobilePhonePhotoAlbumChoice = Utils.castView(view, R.id.tv_from_the_mobile_phone_photo_album_choice, "field 'tvFromTheMobilePhonePhotoAlbumChoice'", TextView.class);
    tvFromTheMobilePhonePhotoAlbumChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taking, "field 'tv_taking' and method 'onViewClicked'");
    target.tv_taking = Utils.castView(view, R.id.tv_taking, "field 'tv_taking'", TextView.class);
    tvTakingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_line gets only a click handler; onViewClicked treats it like cancel and simply
    // dismisses.
    view = Utils.findRequiredView(source, R.id.view_line, "method 'onViewClicked'");
    lineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectReleasePopup target = this.target;
    // Nulling target first means a repeated unbind fails here rather than touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTakingPictures = null;
    target.tvFromTheMobilePhonePhotoAlbumChoice = null;
    target.tv_taking = null;
    target.tvCancel = null;

    // The listeners capture target, so detaching them keeps the views from holding the popup after
    // unbind.
    tvTakingPicturesView.setOnClickListener(null);
    tvTakingPicturesView = null;
    tvFromTheMobilePhonePhotoAlbumChoiceView.setOnClickListener(null);
    tvFromTheMobilePhonePhotoAlbumChoiceView = null;
    tvTakingView.setOnClickListener(null);
    tvTakingView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lineView.setOnClickListener(null);
    lineView = null;
  }
}
