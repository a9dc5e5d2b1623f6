/*
 * Shows each image URL string of a post in a rounded image view, loaded with Glide.
 */
package com.ixvera.backduofen.circle.adapter;

import androidx.annotation.NonNull;

import com.ixvera.backduofen.circle.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 圈子图片
 */
public class ImageAdapter extends CommonQuickAdapter<String> {
    public ImageAdapter() {
        super(R.layout.item_circle_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        RadiusImageView riv = helper.getView(R.id.riv);
        Glide.with(riv).load(item).into(riv);
    }
}
