/*
 * Shows one zoomable photo inside EnlargePhotoActivity's pager. getInstance stores the photo's
 * path and the full path list in the fragment arguments. initViewsAndEvents reads them, attaches a
 * PhotoViewAttacher to the image view and loads the path as a bitmap through Glide. A tap on the
 * photo closes the host activity.
 */
package com.ixvera.backduofen.settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixvera.backduofen.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoViewAttacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnlargePhotoFragment extends BaseFragment {

    public static final String PATH = "path";

    @BindView(R.id.iv_image)
    ImageView ivImage;

    private List<String> mPhotos = new ArrayList<>();

    /**
     * Arguments survive fragment recreation, unlike constructor values. The list is stored with
     * putSerializable and read back with getStringArrayList, which returns it only when it is an
     * ArrayList and null otherwise.
     */
    public static EnlargePhotoFragment getInstance(String selectPhotoPath, List<String> mPhotos) {

        EnlargePhotoFragment fragment = new EnlargePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PATH, selectPhotoPath);
        bundle.putSerializable(EnlargePhotoActivity.EXTRA_ENLARGE_PHOTO, (Serializable) mPhotos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_enlager_photo;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        mPhotos = getArguments().getStringArrayList(EnlargePhotoActivity.EXTRA_ENLARGE_PHOTO);
        String mPath = getArguments().getString(PATH);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivImage);
        // Decodes to a 480 by 800 target and shows banner_default while loading and when loading
        // fails. Once the bitmap arrives, update() makes the attacher recompute its zoom bounds
        // for the new image.
        Glide.with(getActivity()).asBitmap().load(mPath).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(new SimpleTarget<Bitmap>(480, 800) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ivImage.setImageBitmap(resource);
                mAttacher.update();
            }
        });

        // A tap finishes the host activity and plays R.anim.toast_out as its exit animation, with
        // no enter animation.
        mAttacher.setOnViewTapListener(new OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                if (getActivity() instanceof PicturePreviewActivity) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.toast_out);
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.toast_out);
                }
            }
        });
    }
}
