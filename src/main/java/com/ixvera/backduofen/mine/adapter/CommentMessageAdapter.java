/*
 * Binds NoticeMessage items into comment and like notification rows with the sender's name and
 * avatar, a time line and an optional thumbnail. How the text is laid out depends on whether the
 * title marks a like notice.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.NoticeMessage;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.CircleImageView;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CommentMessageAdapter extends CommonQuickAdapter<NoticeMessage> {
    public CommentMessageAdapter() {
        super(R.layout.item_comment_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeMessage item) {
        RadiusImageView imageView = holder.getView(R.id.riv);
        CircleImageView img = holder.getView(R.id.civ);
        // Titles containing "被点赞" put the title in the content slot and show the time alone. Other
        // notices show the content and prefix the time with the title, so title "A" and time "B"
        // give "A B".
        if (item.title.contains("被点赞")) {
            holder.setText(R.id.tv_content, item.title)
                    .setText(R.id.tv_name, item.user_name + "")
                    .setText(R.id.tv_time, item.new_create_time);
        } else {
            holder.setText(R.id.tv_content, item.content)
                    .setText(R.id.tv_name, item.user_name + "")
                    .setText(R.id.tv_time,  item.title + " " + item.new_create_time);
        }
        // The thumbnail is hidden when thumb is empty; otherwise it is shown and loaded with the
        // banner as fallback.
        if(StringUtils.isEmpty(item.thumb)){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            Glide.with(imageView)
                    .load(item.thumb)
                    .placeholder(R.mipmap.banner_default)
                    .error(R.mipmap.banner_default)
                    .into(imageView);
        }
        // The avatar is always loaded, with the default icon shown while loading and on failure.
        Glide.with(img)
                .load(item.head_img)
                .placeholder(R.mipmap.icon_deft_icon)
                .error(R.mipmap.icon_deft_icon)
                .into(img);
    }
}
