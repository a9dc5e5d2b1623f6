/*
 * Binds WorkBean.DataBean items into design rows with a title, a rounded image and a selection
 * icon. The shared isManager flag toggles the icon's visibility for all rows, and setManager
 * rebinds them; each item's isSelect picks the icon.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.WorkBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DesignAdapter extends CommonQuickAdapter<WorkBean.DataBean> {


    public boolean isManager = false;

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    public DesignAdapter() {
        super(R.layout.item_mine_design);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkBean.DataBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        RadiusImageView ivRadius = (RadiusImageView) holder.getView(R.id.iv_radius);
        ImageView img = (ImageView) holder.getView(R.id.iv_select);
        // The image uses the default banner as placeholder and error image.
        Glide.with(ivRadius).load(item.getImg_url())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(ivRadius);
        if(isManager){
            img.setVisibility(View.VISIBLE);
        }else{
            img.setVisibility(View.GONE);
        }
        // Uses the icon_select_true and icon_select_false pair, not the check drawables that the
        // collection adapters use.
        if(item.isSelect()){
            img.setImageResource(R.mipmap.icon_select_true);
        }else{
            img.setImageResource(R.mipmap.icon_select_false);
        }
    }

}
