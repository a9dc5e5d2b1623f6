/*
 * Binds poster choices for the replace grid, showing each one's title and image and a tip on the
 * poster whose id matches the one given at construction.
 */
package com.ixvera.backduofen.device;

import android.view.View;
import android.widget.TextView;

import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReplaceAdapter extends CommonQuickAdapter<PostDataBean> {
    /**
     * Id of the poster being replaced, compared with each item's id when the item is bound.
     */
    private final String id_2;

    public ReplaceAdapter(String id_2) {
        super(R.layout.item_replace);
        this.id_2 = id_2;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PostDataBean masterBean) {

        baseViewHolder.setText(R.id.tv_title, masterBean.getTitle());

        RadiusImageView imageView = baseViewHolder.getView(R.id.iv_radius);
        // Unlike the device list, the image here is not cropped; the default banner shows while
        // loading and on error.
        Glide.with(imageView)
                .load(masterBean.getImg_url())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);


        int adapterPosition = baseViewHolder.getAdapterPosition();
        TextView view = baseViewHolder.getView(R.id.tv_tips);
        // Mark the poster that is currently in use
        if (id_2.equals(masterBean.getId())) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

}
