/*
 * Binds each followed user to a row with their nickname and round avatar.
 */
package com.ixvera.backduofen.circle.adapter;

import androidx.annotation.NonNull;

import com.ixvera.backduofen.base.bean.FriendsModel;
import com.ixvera.backduofen.circle.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 关注的人
 */
public class FriendsAdapter extends CommonQuickAdapter<FriendsModel> {

    public FriendsAdapter() {
        super(R.layout.item_firends);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendsModel item) {
        helper.setText(R.id.tv_name, item.user_nickname);
        CircleImageView civUser = helper.getView(R.id.civ_user);
        // The default banner image is shown while the avatar loads and when loading fails.
        Glide.with(civUser).load(item.head_img)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(civUser);
    }
}
