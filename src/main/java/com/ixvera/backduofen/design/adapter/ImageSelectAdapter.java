package com.ixvera.backduofen.design.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.design.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ypx.imagepicker.bean.ImageItem;

/**
 * Shows picked images with an optional delete icon. With isShow false the icon is hidden and
 * tapping the image calls onDeleteClick with the image and its current position. With isShow true
 * the icon is shown and convert attaches no tap handler of its own. The image source is the first
 * non-empty path the picked item has.
 */
public class ImageSelectAdapter extends CommonQuickAdapter<ImageItem> {
    /**
     * Defaults to false. setShow only stores the value, so the new value reaches rows only when
     * they are bound again.
     */
    private boolean isShow=false;
    public ImageSelectAdapter() {
        super(R.layout.item_image_select);
        // Registers both views for the base quick adapter's child-click handling, which the owner
        // can receive through that library's child-click listener, separate from
        // OnDeleteClickListener.
        addChildClickViewIds(R.id.iv_lib_delete,R.id.iv_src);
    }
    private OnDeleteClickListener onDeleteClickListener;
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ImageItem localMedia) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_src);
        ImageView delete = baseViewHolder.getView(R.id.iv_lib_delete);
        if (isShow) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        String url;
        // first non-empty of crop url, path, filter path, last filter path
        url = localMedia.getCropUrl();
        if (StringUtils.isEmpty(url)) {
            url = localMedia.getPath();
        }
        if (StringUtils.isEmpty(url)) {
            url = localMedia.getImageFilterPath();
        }
        if (StringUtils.isEmpty(url)) {
            url = localMedia.getLastImageFilterPath();
        }
        // The placeholder shows while loading and the same default banner shows if the load fails,
        // for example when none of the four paths can be read.
        Glide.with(imageView).load(url).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(imageView);
        if (!isShow) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDeleteClickListener != null) {
                        // Despite the method name, this fires on a tap on the image while delete
                        // icons are hidden; the receiver decides what the tap does.
                        onDeleteClickListener.onDeleteClick(localMedia, baseViewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(ImageItem s, int position);
    }
}
