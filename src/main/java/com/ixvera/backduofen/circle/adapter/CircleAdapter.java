/*
 * Binds a feed post to a card with its text, author, like count and state, activity label, and tag
 * with any "#" removed. Posts of type 1 never show an image area. Other posts with images show the
 * first image, and its height is scaled from the post's width and height against half the screen
 * width.
 */
package com.ixvera.backduofen.circle.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.DiscoverModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.CircleImageView;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 圈子列表
 */
public class CircleAdapter extends CommonQuickAdapter<DiscoverModel> {

    public CircleAdapter() {
        super(R.layout.item_circle);
        addChildClickViewIds(R.id.tv_activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DiscoverModel item) {
        RadiusImageView riv = helper.getView(R.id.riv);
        RelativeLayout rlImage = helper.getView(R.id.rl_image);
        helper.setText(R.id.tv_name, item.content)
                .setGone(R.id.tv_name, StringUtils.isEmpty(item.content))
                .setText(R.id.tv_user_name, item.user_nickname)
                .setText(R.id.tv_like, "" + item.likes)
                .setGone(R.id.tv_activity, StringUtils.isEmpty(item.activity_name))
                .setText(R.id.tv_activity, item.activity_name)
                .setGone(R.id.iv_play, !(item.type == 3))
                .setImageResource(R.id.iv_like, item.is_like == 1 ? R.mipmap.icon_circle_like : R.mipmap.icon_circle_unlike);
        CircleImageView civ = helper.getView(R.id.civ_user);
        Glide.with(civ).load(item.head_img)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(civ);
        helper.setGone(R.id.ll_tags, StringUtils.isEmpty(item.tips_name));
        // Every "#" is stripped from the tag text, so "#abc" is shown as "abc".
        helper.setText(R.id.tv_tag, !StringUtils.isEmpty(item.tips_name) ? item.tips_name.replace("#", "") : "");
        if (item.type == 1) {
            rlImage.setVisibility(View.GONE);
        } else {
            if (item.image.isEmpty()) {
                rlImage.setVisibility(View.GONE);
            } else {
                rlImage.setVisibility(View.VISIBLE);
                int screenWidth = DensityUtil.getScreenWidth(getContext());
                // Scale factor = post width / (screen width / 2), truncated to two decimals; for
                // example, width 1080 on a 1080-pixel screen gives 1080 / 540 = 2.00.
                BigDecimal bigDecimal = new BigDecimal(String.valueOf(item.width))
                        .divide(new BigDecimal(String.valueOf(screenWidth / 2)), 2, RoundingMode.DOWN);
                // intValue drops the fraction, so any factor below 1.00 (for example 500 / 540 =
                // 0.92) takes this branch and the image wraps its content, with -2 being
                // LayoutParams.WRAP_CONTENT, instead of dividing by a value near zero.
                if (bigDecimal.intValue() == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) riv.getLayoutParams();
                    params.height = -2;
                    riv.setAdjustViewBounds(true);
                    riv.setLayoutParams(params);
                } else {
                    // Height = post height / factor, keeping the scale of the height value; with
                    // factor 2.00 and height 1500 the image view gets 750 pixels.
                    BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(item.height)).divide(bigDecimal, 2);
                    int height = bigDecimal1.intValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) riv.getLayoutParams();
                    params.height = height;
                    riv.setAdjustViewBounds(true);
                    riv.setLayoutParams(params);
                }
                // Only the first image of the post is loaded into the card.
                if (item.image.size() > 0) {
                    riv.setVisibility(View.VISIBLE);
                    Glide.with(riv.getContext()).load(item.image.get(0))
                            .placeholder(R.mipmap.banner_default)
                            .error(R.mipmap.banner_default)
                            .into(riv);
                } else {
                    riv.setVisibility(View.GONE);
                }
            }
        }
    }
}
