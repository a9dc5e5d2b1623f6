// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as a picture of the phone's DCIM folder and lists it in the media store.
 */
public class PBitmapUtils {

    /** The saved picture's uri, or "Exception:" and the reason when it could not be saved. */
    public static Uri saveBitmapToDCIM(Context context, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(dir, fileName + suffix);
        try {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, 100, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, suffix.equals(".png") ? "image/png" : "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri != null ? uri : Uri.fromFile(file);
        } catch (IOException | RuntimeException e) {
            return Uri.parse("Exception:" + e.getMessage());
        }
    }
}
