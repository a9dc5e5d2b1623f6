/*
 * Binds one browsed poster cell: its title, its cover image loaded by Glide with a default banner
 * for placeholder and error, and a check icon. The check is visible only in manager mode and shows
 * each item's isSelect flag. Parents toggle the mode with setManager and flip the flags themselves
 * before asking for a rebind.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.mine.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BrowseOtherAdapter extends CommonQuickAdapter<PostDataBean> {

    public boolean isManager = false;

    public BrowseOtherAdapter() {
        super(R.layout.item_mine_browse_other);
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * notifyDataSetChanged makes every visible cell show or hide its check icon at once.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        helper.setText(R.id.tv_title, item.getCollect_title());
        RadiusImageView radiusImageView = helper.getView(R.id.iv_radius);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        int width = (DensityUtil.getScreenWidth(getContext()) - 20) / 3;
        // The same default banner covers both loading and failure, so cells never show an empty
        // image.
        Glide.with(radiusImageView).load(item.getCollect_img()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(radiusImageView);
        if (isManager) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        // The icon is set even while hidden, so it is already correct when manager mode turns on.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.mipmap.ic_check_selected);
        } else {
            ivSelect.setImageResource(R.mipmap.ic_check_unselected);
        }
    }
}
