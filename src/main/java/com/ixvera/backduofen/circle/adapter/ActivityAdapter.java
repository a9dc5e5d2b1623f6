/*
 * Binds each activity entry to a row showing its title, its "start - end" time range, its cover
 * image loaded with Glide, and a check icon that reflects its isSelect flag.
 */
package com.ixvera.backduofen.circle.adapter;

import androidx.annotation.NonNull;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.ActivityModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 选择活动
 */
public class ActivityAdapter extends CommonQuickAdapter<ActivityModel.ActivityBean> {
    public ActivityAdapter() {
        super(R.layout.item_activity);
        // iv_check is registered for child clicks so the host can toggle isSelect and rebind; the
        // icon follows the flag.
        addChildClickViewIds(R.id.iv_check);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivityModel.ActivityBean item) {
        helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_time, item.start_time + " - " + item.end_time)
                .setImageResource(R.id.iv_check, item.isSelect ? R.mipmap.ic_check_selected : R.mipmap.ic_check_unselected);
        RadiusImageView riv = helper.getView(R.id.riv);
        Glide.with(riv).load(item.img_url).into(riv);
    }
}
