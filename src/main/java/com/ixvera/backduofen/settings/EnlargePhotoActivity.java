/*
 * Full-screen pager of photos passed as paths in the intent, opening at a chosen index.
 * initViewsAndEvents reads both extras. The inner adapter then creates one EnlargePhotoFragment
 * per path, and the done button closes the screen.
 */
package com.ixvera.backduofen.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.ixvera.backduofen.base.BaseActivity;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

public class EnlargePhotoActivity extends BaseActivity {

    /**
     * Extra keys for the photo path list (a String ArrayList) and the index to open first, which
     * defaults to 0.
     */
    public static String EXTRA_ENLARGE_PHOTO = "enlarge_photo";
    public static String EXTRA_ENLARGE_INDEX = "enlarge_index";

    @BindView(R.id.preview_pager)
    PreviewViewPager previewPager;
    @BindView(R.id.tv_done)
    TextView tv_done;

    private SimpleFragmentAdapter mAdapter;
    private List<String> mPhotos = new ArrayList<>();
    private int mIndex = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_enlarge_photo;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mIndex = getIntent().getIntExtra(EXTRA_ENLARGE_INDEX, 0);
        // Must be read before the adapter is attached, because getCount and getItem read mPhotos.
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_ENLARGE_PHOTO);
        mAdapter = new SimpleFragmentAdapter(getSupportFragmentManager());
        previewPager.setAdapter(mAdapter);
        // Set after setAdapter so the pager has pages to move to. For example, index 2 with five
        // paths opens on the third photo.
        previewPager.setCurrentItem(mIndex);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    public class SimpleFragmentAdapter extends FragmentPagerAdapter {

        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return EnlargePhotoFragment.getInstance(mPhotos.get(position), mPhotos);
        }

        @Override
        public int getCount() {
            return mPhotos.size();
        }
    }
}
