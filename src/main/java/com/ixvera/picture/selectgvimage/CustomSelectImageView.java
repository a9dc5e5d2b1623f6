/*
 * Keeps a list of picked media paths and shows them in a three-column GridView. While fewer than
 * nine are picked, the adapter adds an "add" cell after them. setOnItemClick wires the taps: the
 * add cell opens PictureSelector for the remaining count, and a picked item opens
 * ImagePreviewActivity or PictureSelector's video player. The host activity must pass the picker's
 * result to onActivityResult, which appends the paths. A cell's delete mark removes that item and
 * reports the new list to OnDelClick.
 */
package com.ixvera.picture.selectgvimage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvera.backduofen.R;
import com.ixvera.picture.ninegrid.ImageInfo;
import com.ixvera.picture.ninegrid.preview.ImagePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked photos (or a video) with a delete mark on each and a trailing "add" cell while
 * fewer than MAX are picked. PictureSelector's result comes back to the caller activity under the
 * request code set here; the caller hands it on to onActivityResult.
 */
public class CustomSelectImageView extends FrameLayout {

    /**
     * The most items the grid holds; it also caps each picker session at MAX minus the current
     * count.
     */
    private static final int MAX = 9;

    public GridView gv_image;

    /**
     * Shared with callers through getSelectImageList and read by the adapter at every bind.
     */
    private final List<UpdatePhotoInfo> selectImageList = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    private boolean camera = true;
    private boolean all;
    /**
     * The default request code; onActivityResult ignores results under any other code.
     */
    private int requestCode = PictureConfig.CHOOSE_REQUEST;
    private OnDelClick onDelClick;

    public interface OnDelClick {
        void onDelClick(int position, List<UpdatePhotoInfo> size);
    }

    public CustomSelectImageView(Context context) {
        this(context, null);
    }

    public CustomSelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Measured at its full height, so every row shows inside a scrolling page.
        gv_image = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its
                // top two bits carry the mode, so AT_MOST with it lets the grid report its whole
                // content height.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        int spacing = (int) (8 * getResources().getDisplayMetrics().density);
        gv_image.setNumColumns(3);
        gv_image.setHorizontalSpacing(spacing);
        gv_image.setVerticalSpacing(spacing);
        gv_image.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gv_image.setSelector(android.R.color.transparent);
        gv_image.setAdapter(adapter);
        addView(gv_image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Whether the grid's own picker shows the camera cell.
     */
    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    /**
     * The request code the grid's own picker returns under, and that onActivityResult takes.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Whether the grid's own picker offers videos beside images.
     */
    public void setAll(boolean all) {
        this.all = all;
    }

    public void setOnDelClick(OnDelClick onDelClick) {
        this.onDelClick = onDelClick;
    }

    /**
     * The grid's own taps: the "add" cell opens PictureSelector, a picked item opens its preview
     * (a video plays).
     */
    public void setOnItemClick() {
        // Taps do nothing until this is called, and calling it again replaces the listener.
        gv_image.setOnItemClickListener((parent, view, position, id) -> {
            Activity activity = getActivity();
            // Without an Activity in the context chain there is nothing to start the picker or the
            // preview from, so the tap is dropped.
            if (activity == null) {
                return;
            }
            // An index equal to the pick count is the add cell, which exists only while fewer than
            // MAX items are picked.
            if (position == selectImageList.size()) {
                // Example: with four picked, the picker allows up to five more. all switches the
                // gallery to images and videos, and camera toggles its camera cell.
                PictureSelector.create(activity)
                        .openGallery(all ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(MAX - selectImageList.size())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(camera)
                        .forResult(requestCode);
            } else {
                String path = selectImageList.get(position).localPath;
                // Only a path ending in .mp4 is played as a video; any other path goes to the
                // image preview.
                if (path.endsWith(".mp4")) {
                    PictureSelector.create(activity).externalPictureVideo(path);
                } else {
                    // Every pick, videos included, goes into the preview list, so its pages line
                    // up with grid positions and CURRENT_ITEM can be the tapped position.
                    List<ImageInfo> list = new ArrayList<>();
                    for (UpdatePhotoInfo item : selectImageList) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(item.localPath);
                        info.setBigImageUrl(item.localPath);
                        list.add(info);
                    }
                    Intent intent = new Intent(activity, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast holds because the list is an ArrayList, and the keys match
                    // ImagePreviewActivity's constants.
                    bundle.putSerializable("IMAGE_INFO", (Serializable) list);
                    bundle.putInt("CURRENT_ITEM", position);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Adds PictureSelector's picks to the grid when the result is the grid's own and OK; any other
     * result is left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under other request codes, cancelled picks and a missing intent return with no
        // change, so the host can pass every result through here.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia media : result) {
            String path;
            // The path is chosen in this order: the compressed file when compression ran, then the
            // Android Q copy, then the real path, then the raw path.
            if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                path = media.getCompressPath();
            } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                path = media.getAndroidQToPath();
            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                path = media.getRealPath();
            } else {
                path = media.getPath();
            }
            // New picks are appended after the existing ones, in the order the picker returned
            // them.
            selectImageList.add(new UpdatePhotoInfo(path));
        }
        notifyData();
    }

    /**
     * The grid's own list: changes to it show after notifyData().
     */
    public List<UpdatePhotoInfo> getSelectImageList() {
        // Returns the live list, not a copy.
        return selectImageList;
    }

    /**
     * A new list of the picked paths, in grid order.
     */
    public List<String> getSelectsImageList() {
        // Returns a copy, so later changes to the grid do not alter the returned list.
        List<String> paths = new ArrayList<>();
        for (UpdatePhotoInfo item : selectImageList) {
            paths.add(item.localPath);
        }
        return paths;
    }

    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

    private Activity getActivity() {
        Context context = getContext();
        // Walks the ContextWrapper chain because a view's context may wrap its activity, as a
        // theme wrapper does; returns null when no Activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: three picks give four cells, the last being the add cell; nine picks give
            // exactly nine cells and no add cell.
            return selectImageList.size() < MAX ? selectImageList.size() + 1 : selectImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return position < selectImageList.size() ? selectImageList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell may be reused for either kind, so each branch below sets its
            // visibility, image and click listener anew.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_sgv_item, parent, false);
            }
            // Square cells, one column wide.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gv_image.getColumnWidth()));
            ImageView ivImage = convertView.findViewById(R.id.picture_sgv_iv_image);
            ImageView ivDelete = convertView.findViewById(R.id.picture_sgv_iv_delete);
            TextView tvAdd = convertView.findViewById(R.id.picture_sgv_tv_add);
            if (position == selectImageList.size()) {
                // Clears any Glide load still aimed at this recycled view, so a photo cannot
                // replace the add icon.
                Glide.with(ivImage).clear(ivImage);
                ivImage.setImageResource(R.mipmap.picture_sgv_add);
                tvAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.GONE);
                ivDelete.setOnClickListener(null);
            } else {
                Glide.with(ivImage).load(selectImageList.get(position).localPath).centerCrop().into(ivImage);
                tvAdd.setVisibility(View.GONE);
                ivDelete.setVisibility(View.VISIBLE);
                // The position is captured at bind time, and notifyData rebinds every cell after a
                // removal, so later taps use the new indices. OnDelClick gets the removed index
                // and the list as it is afterwards.
                ivDelete.setOnClickListener(v -> {
                    selectImageList.remove(position);
                    notifyData();
                    if (onDelClick != null) {
                        onDelClick.onDelClick(position, selectImageList);
                    }
                });
            }
            return convertView;
        }
    }
}
