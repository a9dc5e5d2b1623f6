// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.bean;

/**
 * Why a pick ended without pictures.
 */
public enum PickerError {
    CANCEL("取消选择");

    private final String message;

    PickerError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
