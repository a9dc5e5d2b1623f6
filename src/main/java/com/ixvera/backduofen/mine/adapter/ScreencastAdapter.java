/*
 * Binds ScreencastModel.DataDTO items into item_mine_work rows with title, creation time and cover
 * image, and shows a check box on every row while manager mode is on. Taps on iv_work_other and
 * iv_check reach the host through the base adapter's child click listener.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.ScreencastModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ScreencastAdapter extends CommonQuickAdapter<ScreencastModel.DataDTO> {

    public boolean isManager = false;

    public boolean isManager() {
        return isManager;
    }

    /**
     * Redraws all rows so each convert picks up the new flag; writing the public field directly
     * changes nothing on screen until rows are bound again.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    public ScreencastAdapter() {
        super(R.layout.item_mine_work);
        addChildClickViewIds(R.id.iv_work_other, R.id.iv_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScreencastModel.DataDTO item) {
        holder.setText(R.id.tv_name, item.collect_title)
                .setText(R.id.tv_time, item.create_time);
        RadiusImageView imageView = holder.getView(R.id.iv_radius);
        ImageView imageViewChecked = holder.getView(R.id.iv_check);
        Glide.with(imageView)
                .load(item.collect_img)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
        if (isManager) {
            imageViewChecked.setVisibility(View.VISIBLE);
        } else {
            imageViewChecked.setVisibility(View.GONE);
        }
    }


}
