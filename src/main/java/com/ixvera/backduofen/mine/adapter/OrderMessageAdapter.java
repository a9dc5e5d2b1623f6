/*
 * Binds order notice rows with a title, content, the raw create_time and a thumbnail.
 */
package com.ixvera.backduofen.mine.adapter;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.NoticeMessage;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OrderMessageAdapter extends CommonQuickAdapter<NoticeMessage> {

    public OrderMessageAdapter() {
        super(R.layout.item_order_message);
    }
    @Override
    protected void convert(BaseViewHolder holder, NoticeMessage item) {
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content,item.content)
                .setText(R.id.tv_time,item.create_time);

        RadiusImageView imageView = holder.getView(R.id.riv);
        // The thumbnail view is never hidden here; the default banner shows while it loads and if
        // loading fails.
        Glide.with(imageView)
                .load(item.thumb)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
    }
}
