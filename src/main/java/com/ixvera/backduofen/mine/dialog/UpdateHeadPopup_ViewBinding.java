/*
 * Binding for UpdateHeadPopup. The constructor looks up four views in source and stores three as
 * TextView fields plus the plain line view on the target. It routes each view's clicks through a
 * debouncing listener to target.onViewClicked. Each view is also kept here so unbind can detach
 * its listener. unbind clears the target's fields and listeners once, and a second call throws.
 */
package com.ixvera.backduofen.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.backduofen.mine.R;

public class UpdateHeadPopup_ViewBinding implements Unbinder {
  private UpdateHeadPopup target;

  private View takingPicturesView;
  private View fromTheMobilePhonePhotoAlbumChoiceView;
  private View cancelView;
  private View lineView;

  public UpdateHeadPopup_ViewBinding(final UpdateHeadPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from source, so the layout
    // must contain all four views.
    view = Utils.findRequiredView(source, R.id.tv_taking_pictures, "field 'tvTakingPictures' and method 'onViewClicked'");
    target.tvTakingPictures = Utils.castView(view, R.id.tv_taking_pictures, "field 'tvTakingPictures'", TextView.class);
    takingPicturesView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap calls onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine' and method 'onViewClicked'");
    // Stored uncast because the viewLine field is a plain View.
    target.viewLine = view;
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
    UpdateHeadPopup target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTakingPictures = null;
    target.tvFromTheMobilePhonePhotoAlbumChoice = null;
    target.tvCancel = null;
    target.viewLine = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the target.
    takingPicturesView.setOnClickListener(null);
    takingPicturesView = null;
    fromTheMobilePhonePhotoAlbumChoiceView.setOnClickListener(null);
    fromTheMobilePhonePhotoAlbumChoiceView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    lineView.setOnClickListener(null);
    lineView = null;
  }
}
