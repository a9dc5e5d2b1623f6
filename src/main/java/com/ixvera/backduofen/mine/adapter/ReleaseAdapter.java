/*
 * Binds each DiscoverModel into an item_release row showing text, author avatar, tag, like count
 * and like state. It then picks between a text-only marker and a cover image whose height is
 * scaled from the item's width and height. The two marker views are registered as child click
 * targets, so the hosting screen gets their taps through the base adapter's child click listener.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvera.backduofen.base.bean.DiscoverModel;
import com.ixvera.backduofen.mine.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.CircleImageView;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ReleaseAdapter extends CommonQuickAdapter<DiscoverModel> {

    public ReleaseAdapter() {
        super(R.layout.item_release);
        // iv_other_text and iv_other are the two views swapped by the type and image checks in
        // convert, so a tap on whichever one is visible reaches the host.
        addChildClickViewIds(R.id.iv_other_text, R.id.iv_other);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoverModel item) {
        RadiusImageView view = holder.getView(R.id.riv);
        RelativeLayout relativeLayout = holder.getView(R.id.rl_image);
        // tv_activity is hidden on every row whatever activity_name holds. The play icon shows
        // only for type 3, and the filled like icon only when is_like is 1.
        holder.setText(R.id.tv_name, item.content)
                .setGone(R.id.tv_name, StringUtils.isEmpty(item.content))
                .setText(R.id.tv_user_name, item.user_nickname)
                .setGone(R.id.tv_tag, StringUtils.isEmpty(item.tips_name) && StringUtils.isEmpty(item.tips_id))
                .setText(R.id.tv_tag, StringUtils.isEmpty(item.tips_name) ? item.tips_id : item.tips_name)
                .setGone(R.id.tv_activity, true)
                .setText(R.id.tv_activity, item.activity_name)
                .setText(R.id.tv_like, item.likes + "")
                .setGone(R.id.iv_play, item.type != 3)
                .setImageResource(R.id.iv_like, item.is_like == 1 ?
                        R.mipmap.icon_circle_like : R.mipmap.icon_circle_unlike);
        // tv_tag is written twice: the chain above falls back to tips_id when tips_name is empty,
        // but this step overwrites the text with tips_name stripped of every '#', or an empty
        // string, so tips_id is never the final text.
        holder.setGone(R.id.ll_tags, StringUtils.isEmpty(item.tips_name));
        holder.setText(R.id.tv_tag, !StringUtils.isEmpty(item.tips_name) ? item.tips_name.replace("#", "") : "");
        CircleImageView imageView = holder.getView(R.id.civ_user);
        Glide.with(imageView)
                .load(item.head_img)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);

        ImageView image = holder.getView(R.id.iv_other);
        ImageView imageView2 = holder.getView(R.id.iv_other_text);

        // Type 1 items and items with an empty image list both show only iv_other_text and hide
        // the whole image area.
        if (item.type == 1) {
            relativeLayout.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        } else {
            if (item.image.isEmpty()) {
                imageView2.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
            } else {
                imageView2.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);

                // Half the screen width is the reference column width; item.width divided by it,
                // cut down to two decimals, is the scale factor.
                int screenWidth = DensityUtil.getScreenWidth(getContext()) / 2;

                BigDecimal intDiv = new BigDecimal(String.valueOf(item.width))
                        .divide(new BigDecimal(String.valueOf(screenWidth)), 2, RoundingMode.DOWN);


                // On a 1080-pixel screen (half 540), width 1080 gives 2.00, so a whole-number
                // height of 1350 becomes 675. Width 800 gives 1.48, and height 1000 becomes 676,
                // because divide(intDiv, 2) uses rounding mode 2 (ceiling) at the height's own
                // scale. Width 400 gives 0.74, whose integer part 0 makes the view wrap its
                // content instead and also keeps a zero factor out of the division.
                if (intDiv.intValue() == 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                } else {
                    int div = new BigDecimal(String.valueOf(item.height)).divide(intDiv, 2).intValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = div;
                    view.setLayoutParams(layoutParams);
                }


                // Only the first image is loaded, center-cropped into the view sized above.
                if (item.image.size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    Glide.with(view.getContext())
                            .load(item.image.get(0))
                            .centerCrop()
                            .placeholder(R.mipmap.banner_default)
                            .error(R.mipmap.banner_default)
                            .into(view);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
