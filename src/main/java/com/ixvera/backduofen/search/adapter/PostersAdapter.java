/*
 * Binds each PostDataBean to an item_home_posters row: the title goes into tv_tab_name and the
 * image URL is loaded with Glide into iv_icon, with banner_default shown while loading and when
 * loading fails.
 */
package com.ixvera.backduofen.search.adapter;

import android.widget.ImageView;

import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PostersAdapter extends CommonQuickAdapter<PostDataBean> {

    public PostersAdapter() {
        super(R.layout.item_home_posters);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        helper.setText(R.id.tv_tab_name, item.getTitle());

        ImageView ivAppointment = helper.getView(R.id.iv_icon);
        Glide.with(ivAppointment)
                .load(item.getImg_url())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(ivAppointment);

    }
}
