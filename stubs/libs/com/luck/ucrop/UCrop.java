// Replacement for com.luck.ucrop.UCrop, which is in no served artifact: written from the app's calls.
// It hands on to com.yalantis.ucrop.UCrop, which the served PictureSelector holds.
package com.luck.ucrop;

import android.content.Intent;
import android.net.Uri;

/**
 * The crop screen's request code and the cropped image in its result.
 */
public class UCrop {

    public static final int REQUEST_CROP = com.yalantis.ucrop.UCrop.REQUEST_CROP;

    public static Uri getOutput(Intent intent) {
        return com.yalantis.ucrop.UCrop.getOutput(intent);
    }
}
