// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;

import java.util.ArrayList;

/**
 * The outcome of a pick: the pictures chosen, or why there are none.
 */
public interface OnImagePickCompleteListener2 {
    void onImagePickComplete(ArrayList<ImageItem> items);

    void onPickFailed(PickerError error);
}
