/*
 * Binds each post to a home grid cell by showing its title and loading its upload_id value as an
 * image with Glide. The default banner mipmap is used both while the image loads and when the load
 * fails.
 */
package com.ixvera.backduofen.home.adapter;

import android.widget.ImageView;

import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HomeAdapter extends CommonQuickAdapter<PostDataBean> {
    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PostDataBean item) {
        helper.setText(R.id.tv_tab_name, item.getTitle());

        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        Glide.with(iv_icon).load(item.getUpload_id())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(iv_icon);
    }
}
