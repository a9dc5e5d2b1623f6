/*
 * Displays one image, loaded by Glide from the "path" string extra, with a default banner shown
 * while loading and on error.
 */
package com.ixvera.backduofen.design;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixvera.backduofen.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PreviewImageActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_preview_image;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // An empty title string leaves the title bar with no text.
        initTitle("");
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        ImageView viewById = findViewById(R.id.preview_image);
        // The same default banner serves as both the loading placeholder and the error image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default);
        Glide.with(mActivity).load(path).apply(requestOptions).into(viewById);
    }
}
