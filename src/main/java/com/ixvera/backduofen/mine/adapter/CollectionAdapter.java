/*
 * Binds PostDataBean items into collection rows with a title, a rounded cover image and a check
 * icon for manager mode. The shared isManager flag controls whether the icon is visible, and each
 * item's isSelect picks the selected or unselected drawable. setManager rebinds every row after
 * changing the flag.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.mine.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CollectionAdapter extends CommonQuickAdapter<PostDataBean> {


    public boolean isManager = false;

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        // Followed by notifyDataSetChanged so every bound row reads the new value.
        isManager = manager;
        notifyDataSetChanged();
    }

    public CollectionAdapter() {
        super(R.layout.item_mine_collection);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostDataBean item) {
        holder.setText(R.id.tv_title, item.getCollect_title());
        RadiusImageView ivRadius = (RadiusImageView) holder.getView(R.id.iv_radius);
        ImageView img = (ImageView) holder.getView(R.id.iv_select);
        // The cover falls back to the default banner both while loading and when loading fails.
        Glide.with(ivRadius).load(item.getCollect_img())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(ivRadius);
        if(isManager){
            img.setVisibility(View.VISIBLE);
        }else{
            img.setVisibility(View.GONE);
        }
        // The drawable is set even while the icon is hidden, so it is already right when manager
        // mode turns on.
        if(item.isSelect()){
            img.setImageResource(R.mipmap.ic_check_selected);
        }else{
            img.setImageResource(R.mipmap.ic_check_unselected);
        }
    }
}
