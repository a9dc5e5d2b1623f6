/*
 * Binds tutorial items to the item_tutorial row: title, a play icon shown only when the item has a
 * video id, and the first image loaded with Glide.
 */
package com.ixvera.backduofen.tutorial;

import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TutorialAdapter extends CommonQuickAdapter<TutorialBean.DataBean> {
    public TutorialAdapter() {
        super(R.layout.item_tutorial);
    }

    @Override
    protected void convert(BaseViewHolder helper, TutorialBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RadiusImageView imageView = helper.getView(R.id.iv_src);
        // setGone with true hides the play icon, so rows with an empty video id show no icon.
        helper.setGone(R.id.iv_video_play, StringUtils.isEmpty(item.getVideo_id()));
        List<String> url = item.getImg_url();
        // Rows with no image URLs return before Glide runs.
        if (url == null || url.isEmpty()) return;

        // Only the first image URL is used; banner_default fills the view while loading and if the
        // load fails.
        Glide.with(imageView.getContext())
                .load(url.get(0))
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
    }
}
