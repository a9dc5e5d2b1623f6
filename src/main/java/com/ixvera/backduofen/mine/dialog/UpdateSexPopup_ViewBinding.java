/*
 * Binding for UpdateSexPopup. The constructor finds five views in source, assigns the three
 * TextView fields on the target, and routes clicks from all five through debouncing listeners to
 * target.onViewClicked. The confirm and line views get listeners only, since the popup has no
 * fields for them. Each view is kept here so unbind can remove its listener. unbind runs once and
 * throws on a repeat.
 */
package com.ixvera.backduofen.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.backduofen.mine.R;

public class UpdateSexPopup_ViewBinding implements Unbinder {
  private UpdateSexPopup target;

  private View takingPicturesView;
  private View fromTheMobilePhonePhotoAlbumChoiceView;
  private View cancelView;
  private View sureView;
  private View lineView;

  public UpdateSexPopup_ViewBinding(final UpdateSexPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from source, so all five
    // views must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_taking_pictures, "field 'tvTakingPictures' and method 'onViewClicked'");
    target.tvTakingPictures = Utils.castView(view, R.id.tv_taking_pictures, "field 'tvTakingPictures'", TextView.class);
    takingPicturesView = view;
    // Debouncing ignores a second click that arrives before the first has been handled, so a fast
    // double tap on confirm reports the value once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from_the_mobile_phone_photo_album_choice, "field 'tvFromTheMobilePhonePhotoAlbumChoice' and method 'onViewClicked'");
    target.tvFromTheMobilePhonePhotoAlbumChoice = Utils.castView(view, R.id.tv_from_the_mobile_phone_photo_album_choice, "field 'tvFromTheMobilePhonePhotoAlbumChoice'", TextView.class);
    fromTheMobilePhonePhotoAlbumChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    UpdateSexPopup target = this.target;
    // target is cleared before the fields, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTakingPictures = null;
    target.tvFromTheMobilePhonePhotoAlbumChoice = null;
    target.tvCancel = null;

    // All five listeners are removed, including those on the two views that have no target fields.
    takingPicturesView.setOnClickListener(null);
    takingPicturesView = null;
    fromTheMobilePhonePhotoAlbumChoiceView.setOnClickListener(null);
    fromTheMobilePhonePhotoAlbumChoiceView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    lineView.setOnClickListener(null);
    lineView = null;
  }
}
