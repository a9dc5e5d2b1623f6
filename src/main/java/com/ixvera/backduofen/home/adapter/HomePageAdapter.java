/*
 * Feeds a ViewPager with image pages that appear to loop endlessly. The adapter reports
 * Integer.MAX_VALUE pages and maps each position onto the URL list by modulo. Each page is sized
 * to 80% of the pager width, so part of the next page stays visible.
 */
package com.ixvera.backduofen.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvera.backduofen.home.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomePageAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Public and mutable: a change to this list affects which URL later positions map to.
     */
    public List<String> imageUrl;

    public HomePageAdapter(Context context, List<String> imageUrl) {
        this.imageUrl = imageUrl;
        this.context = context;
    }

    @Override
    public int getCount() {
        // 设置成最大，让无线循环
        return Integer.MAX_VALUE;
    }

    @Override
 /*page width is "1F" indicates a page occupies the entire width of the parent container ; 1% means 1%,
 so ".80f" means an 80% width of the container*/
    public float getPageWidth(int position) {
        return 0.80f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Each page is inflated separately and added to the container here; destroyItem
            // removes it again.
            ImageView imageView = (ImageView) View.inflate(context, R.layout.item_image, null);
            // 给imageView设置地址
            int index = position % imageUrl.size();
            Glide.with(context).load(imageUrl.get(index)).into(imageView);
            Log.e("instantiateItem->", position + "aaa" + index);
            container.addView(imageView);
            return imageView;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes the view that instantiateItem returned, which is the same object that
     * isViewFromObject matches against.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e("instantiateItem->", "destroyItem" + "aaa" + position);
        container.removeView((View) object);
    }
}
