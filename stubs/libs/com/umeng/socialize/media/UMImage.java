// Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served. The image is
// loaded through Glide.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

/** An image given by URL or by drawable resource. */
public class UMImage {
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_BYTES = 32 * 1024;

    private final Context context;
    private final Object source;

    public UMImage(Context context, String url) {
        this.context = context.getApplicationContext();
        this.source = url;
    }

    public UMImage(Context context, int resId) {
        this.context = context.getApplicationContext();
        this.source = resId;
    }

    /**
     * Loads the image scaled to about 150 px and returns it as JPEG of at most 32 KB (what WeChat
     * takes as a thumbnail), or null when it cannot be loaded. Blocks: not for the main thread.
     */
    public byte[] asBinImage() {
        try {
            Bitmap bitmap = Glide.with(context).asBitmap().load(source)
                    .submit(THUMB_SIZE, THUMB_SIZE).get();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            do {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 20;
            } while (out.size() > THUMB_BYTES && quality > 0);
            return out.size() > THUMB_BYTES ? null : out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
