// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.Serializable;

/**
 * The app's side of the picker: how a picture is shown in the picker's grid and preview.
 */
public interface IPickerPresenter extends Serializable {
    void displayImage(View view, ImageItem item, int size, boolean fromThumbnail);
}
