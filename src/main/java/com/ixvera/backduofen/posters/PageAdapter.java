/*
 * Turns a list of image URLs into ViewPager pages. Each page is an inflated ImageView filled by
 * Glide; it is added to the container when created and removed when destroyed. The view itself
 * serves as the page's key object.
 */
package com.ixvera.backduofen.posters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvera.backduofen.home.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Written for the missing original: PostersDetailsActivity's pager, one image page per poster of
 * the list it was opened from, in the list's order.
 */
public class PageAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference; getCount reads its size on every call, so the page count follows the
     * list.
     */
    private final List<String> images;

    public PageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the ImageView itself as the page
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and cast, so the root of item_image must be an ImageView.
        ImageView imageView = (ImageView) View.inflate(context, R.layout.item_image, null);
        // The default banner image shows while the image loads and stays when the URL fails to
        // load.
        Glide.with(context).load(images.get(position))
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
