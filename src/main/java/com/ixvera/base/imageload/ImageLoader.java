/*
 * Provides static wrappers over Glide, each of which ties its load to the context it is given.
 */
package com.ixvera.base.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images from a URL (or path) into views through Glide.
 */
public class ImageLoader {

    public static void loadNetImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Does the same load, with one drawable shown while loading and another shown when the load
     * fails.
     */
    public static void loadNetImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url, int placeholder) {
        // Crops the image to a circle and uses one drawable both while loading and on failure.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder).error(placeholder).into(imageView);
    }
}
