package com.ixvera.backduofen.design;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The image picker's presenter: shows the pictures of its grid and preview with Glide, thumbnails
 * at the size asked.
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fromThumbnail) {
        if (fromThumbnail && size > 0) {
            Glide.with(view).load(item.getPath()).override(size).centerCrop().into((ImageView) view);
        } else {
            Glide.with(view).load(item.getPath()).into((ImageView) view);
        }
    }
}
