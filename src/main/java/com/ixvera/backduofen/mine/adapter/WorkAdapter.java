/*
 * Binds PostDataBean posts into item_mine_work rows with title, time and cover. Each row also has
 * a selection check box shown in manager mode and an iv_work_other button hidden for the user's
 * own list. Taps on iv_work_other and iv_check reach the host through the base adapter's child
 * click listener, and the check icon reflects each item's isSelect at bind time.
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

public class WorkAdapter extends CommonQuickAdapter<PostDataBean> {

    public boolean isManager = false;
    public boolean isMine = false;

    public boolean isManager() {
        return isManager;
    }

    /**
     * Unlike setManager this does not redraw, so it must be set before rows are bound or be
     * followed by a refresh.
     */
    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    public WorkAdapter() {
        super(R.layout.item_mine_work);
        addChildClickViewIds(R.id.iv_work_other, R.id.iv_check);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostDataBean item) {
        holder.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_time, item.getCreate_time());
        RadiusImageView imageView = holder.getView(R.id.iv_radius);
        ImageView imageViewChecked = holder.getView(R.id.iv_check);
        Glide.with(imageView)
                .load(item.getImg_url())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
        if (isManager) {
            imageViewChecked.setVisibility(View.VISIBLE);
        } else {
            imageViewChecked.setVisibility(View.GONE);
        }

        holder.setGone(R.id.iv_work_other, isMine);

        // The selected or unselected icon is chosen on every bind, even while the box is hidden,
        // so entering manager mode shows the current selection at once.
        if (item.isSelect()) {
            imageViewChecked.setImageResource(R.mipmap.ic_check_selected);
        } else {
            imageViewChecked.setImageResource(R.mipmap.ic_check_unselected);
        }
    }


}
