/*
 * Binds system notice rows with a title, content, the raw create_time and an optional thumbnail.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.NoticeMessage;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MessageAdapter extends CommonQuickAdapter<NoticeMessage> {

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeMessage item) {
        holder.setText(R.id.tv_notice_title, item.title);
        holder.setText(R.id.tv_notice_content, item.content);
        holder.setText(R.id.tv_notice_time, item.create_time);
        RadiusImageView img = holder.getView(R.id.radius);
        // The thumbnail shows only when thumb is non-empty and loads with no placeholder or error
        // image.
        if (!StringUtils.isEmpty(item.thumb)) {
            img.setVisibility(View.VISIBLE);
            Glide.with(img).load(item.thumb).into(img);
        }else{
            img.setVisibility(View.GONE);
        }
    }
}
