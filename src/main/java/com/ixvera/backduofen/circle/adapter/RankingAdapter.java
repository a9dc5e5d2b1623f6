/*
 * Binds one ranked post row: its text, a 1-based rank, author, likes, optional tag and activity
 * labels, a like icon and an avatar. Posts other than type 1 that have images also show the first
 * image, with its height scaled from the post's width and height.
 */
package com.ixvera.backduofen.circle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public class RankingAdapter extends CommonQuickAdapter<DiscoverModel> {
    public RankingAdapter() {
        super(R.layout.item_ranking);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverModel discoverBean) {
        RadiusImageView imageNone = helper.getView(R.id.riv);
        RelativeLayout rlContainer = helper.getView(R.id.rl_image);
        // The rank is the binding position plus one, so the first row shows 1; the play icon shows
        // only for type 3, and the tag and activity labels are hidden when empty.
        helper.setText(R.id.tv_name, discoverBean.content)
                .setText(R.id.tv_pos, (helper.getBindingAdapterPosition() + 1) + "")
                .setText(R.id.tv_user_name, discoverBean.user_nickname)
                .setText(R.id.tv_like, discoverBean.likes + "")
                .setGone(R.id.tv_tag, StringUtils.isEmpty(discoverBean.tips_name))
                .setText(R.id.tv_tag, discoverBean.tips_name)
                .setGone(R.id.tv_activity, StringUtils.isEmpty(discoverBean.activity_name))
                .setText(R.id.tv_activity, discoverBean.activity_name)
                .setGone(R.id.iv_play, !(discoverBean.type == 3))
                .setImageResource(R.id.iv_like, discoverBean.is_like == 1 ? R.mipmap.icon_circle_like : R.mipmap.icon_circle_unlike);
        CircleImageView civ = helper.getView(R.id.civ_user);
        Glide.with(civ).load(discoverBean.head_img)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(civ);


        // Type 1 posts and posts with an empty image list hide the whole image container.
        if (discoverBean.type == 1) {
            rlContainer.setVisibility(View.GONE);
        } else if (discoverBean.image.isEmpty()) {
            rlContainer.setVisibility(View.GONE);
        } else {
            rlContainer.setVisibility(View.VISIBLE);
            // divide is the post's width over half the screen width, cut down to two decimals; for
            // example, a 1080 screen gives 540, and a width of 1080 gives 2.00.
            int maxWidth = DensityUtil.getScreenWidth(getContext()) / 2;
            BigDecimal width = new BigDecimal(String.valueOf(discoverBean.width));
            BigDecimal height = new BigDecimal(String.valueOf(maxWidth));
            BigDecimal divide = width.divide(height, 2, RoundingMode.DOWN);
            // A ratio whose integer part is nonzero scales the height down by that ratio: a height
            // of 800 with ratio 2.00 gives 400 pixels. A ratio below 1, such as width 300 against
            // 540, falls back to WRAP_CONTENT.
            if (!(divide.intValue() == 0)) {
                BigDecimal realWidth = new BigDecimal(String.valueOf(discoverBean.height));
                BigDecimal divide1 = realWidth.divide(divide, 2);
                int realWidth2 = divide1.intValue();
                ViewGroup.LayoutParams imageNoneLayoutParams = imageNone.getLayoutParams();
                // The cast requires the image to sit directly inside a RelativeLayout in
                // item_ranking.
                RelativeLayout.LayoutParams imageNoneLayoutParams2 = (RelativeLayout.LayoutParams) imageNoneLayoutParams;
                imageNoneLayoutParams2.height = realWidth2;
                imageNone.setLayoutParams(imageNoneLayoutParams2);
            } else {
                ViewGroup.LayoutParams imageNoneLayoutParams = imageNone.getLayoutParams();
                RelativeLayout.LayoutParams imageNoneLayoutParams2 = (RelativeLayout.LayoutParams) imageNoneLayoutParams;
                imageNoneLayoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                imageNone.setLayoutParams(imageNoneLayoutParams2);
            }


            // Only the first image is loaded, center-cropped, with the default banner used as both
            // placeholder and error image.
            if (discoverBean.image.size() > 0) {
                imageNone.setVisibility(View.VISIBLE);
                Glide.with(imageNone.getContext()).load(discoverBean.image.get(0))
                        .centerCrop()
                        .placeholder(R.mipmap.banner_default)
                        .error(R.mipmap.banner_default)
                        .into(imageNone);
            } else {
                imageNone.setVisibility(View.GONE);
            }
        }
    }
}
