/*
 * Provides one page per image URL. instantiateItem inflates an ImageView, has Glide load the URL
 * with a default image while it loads and on error, and adds the view to the container.
 * isViewFromObject can compare by identity because the page key returned is that same view, which
 * destroyItem removes.
 */
package com.ixvera.backduofen.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixvera.backduofen.circle.R;

import java.util.List;

/**
 * Written for the missing original.
 * 圈子详情图片: one page per image of a post; a tap on a page reports its position.
 */
public class ViewPageAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> image;
    private OnPageClickListener onPageClickListener;

    public ViewPageAdapter(Context context, List<String> image) {
        this.context = context;
        this.image = image;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return image == null ? 0 : image.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast requires the layout's root view to be an ImageView.
        ImageView imageView = (ImageView) View.inflate(context, R.layout.item_circle_page, null);
        Glide.with(context).load(image.get(position))
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
        // The lambda captures this page's position, which it reports when the page is tapped.
        imageView.setOnClickListener(v -> {
            if (onPageClickListener != null) {
                onPageClickListener.onClick(position);
            }
        });
        // The pager expects the page to be added to the container here before it is returned.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnPageClickListener {
        void onClick(int pos);
    }
}
