/*
 * Shows a list of ImageInfo full screen in a ViewPager, one ImageView per page, each loading its
 * large image URL with Glide, with an "n/total" counter. The list and the start page come from
 * intent extras. The counter is kept in step by the page-change listener and by one explicit call
 * at start, and a tap on any page finishes the activity.
 */
package com.ixvera.picture.ninegrid.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvera.backduofen.R;
import com.ixvera.picture.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's images full screen, one page each. Extras: "IMAGE_INFO" (a List of ImageInfo) and
 * "CURRENT_ITEM" (the page to start on). A tap on an image closes it.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * These are the extra keys; senders must use the same strings, as CustomSelectImageView does.
     */
    private static final String IMAGE_INFO = "IMAGE_INFO";
    private static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfo;
    private TextView tvPager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.picture_ninegrid_preview);
        // The extra is cast without a check, and a missing one becomes an empty list so the
        // adapter and the counter still work.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) {
            imageInfo = new ArrayList<>();
        }
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        tvPager = findViewById(R.id.picture_ninegrid_tv_pager);
        ViewPager viewPager = findViewById(R.id.picture_ninegrid_vp);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPager(position);
            }
        });
        viewPager.setCurrentItem(currentItem, false);
        // The counter is set once here because otherwise only page-change events update it. It
        // reads back the pager's current item rather than the extra.
        showPager(viewPager.getCurrentItem());
    }

    private void showPager(int position) {
        // Positions are zero-based, so page index 2 of five images shows "3/5".
        tvPager.setText((position + 1) + "/" + imageInfo.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            // Only bigImageUrl is loaded; thumbnailUrl is not used here.
            Glide.with(ImagePreviewActivity.this).load(imageInfo.get(position).bigImageUrl).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view of a page that has left the range of pages the pager keeps.
            container.removeView((View) object);
        }
    }
}
