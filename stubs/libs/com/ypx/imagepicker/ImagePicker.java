// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Entry of the picker: picks pictures from the phone's gallery (its media store), through the
 * served PictureSelector, and shows them through the app's presenter.
 */
public class ImagePicker {
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
