/*
 * Loads an image from the path or URL under the "bitmap" extra, shows it, and saves it to the
 * photo album as PNG on request. The decoded Bitmap is kept in a field so the save button works on
 * what Glide delivered. Until the load finishes, the field is null.
 */
package com.ixvera.backduofen.design;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvera.backduofen.base.BaseActivity;

import java.io.File;

/**
 * The poster's generated image ("bitmap", its path): shown, and saved to the phone's album.
 */
public class SaveBitmapActivity extends BaseActivity {
    /**
     * Null until Glide delivers the image; only after that can it be saved.
     */
    private Bitmap bitmap;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_save_bitmap;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ImageView ivSrc = findViewById(R.id.iv_src);
        findViewById(R.id.iv_black).setOnClickListener(v -> finish());
        // A CustomTarget is used rather than the ImageView so the decoded Bitmap itself is kept,
        // which save2Album needs.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("bitmap")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                ivSrc.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // A tap before the image has loaded ends in the failure toast, just as a failed save
            // does.
            File saved = bitmap == null ? null : ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
            toast(saved == null ? "保存失败" : "已保存到相册");
        });
    }

    @Override
    public boolean isDark() {
        return false;
    }
}
