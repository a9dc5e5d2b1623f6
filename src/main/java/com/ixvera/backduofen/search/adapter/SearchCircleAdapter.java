/*
 * Binds each DiscoverBean to an item_circle_serach row: text, author, like count, tag and activity
 * labels, the author's avatar and, for posts that have pictures, the first picture. The picture's
 * on-screen height is scaled from its stored width and height against half the screen width, so a
 * list of mixed images keeps each one's aspect ratio.
 */
package com.ixvera.backduofen.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.search.model.DiscoverBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.CircleImageView;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SearchCircleAdapter extends CommonQuickAdapter<DiscoverBean> {
    public SearchCircleAdapter() {
        super(R.layout.item_circle_serach);
    }


    @Override
    protected void convert(BaseViewHolder holder, DiscoverBean item) {
        RadiusImageView riv = holder.getView(R.id.riv);
        RelativeLayout rl_image = holder.getView(R.id.rl_image);

        // setGone(id, true) hides the view, so the tag and activity labels show only when their
        // text is non-empty, the play icon only when type is 3, and the like icon switches on
        // is_like being 1.
        holder.setText(R.id.tv_name, item.content)
                .setText(R.id.tv_user_name, item.user_nickname)
                .setText(R.id.tv_like, item.likes + "")
                .setGone(R.id.tv_tag, StringUtils.isEmpty(item.tips_name))
                .setText(R.id.tv_tag, item.tips_name)
                .setGone(R.id.tv_activity, StringUtils.isEmpty(item.activity_name))
                .setText(R.id.tv_activity, item.activity_name)
                .setGone(R.id.iv_play, item.type != 3)
                .setImageResource(R.id.iv_like, item.is_like == 1 ? R.mipmap.icon_circle_like : R.mipmap.icon_circle_unlike);

        CircleImageView ivUser = holder.getView(R.id.civ_user);
        Glide.with(ivUser)
                .load(item.head_img)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(ivUser);

        // rl_image visibility is set on every path because rows are reused; type 1 never shows the
        // image block, and other types show it only when the image list is non-empty, which
        // requires image to be non-null.
        if (item.type == 1) {
            rl_image.setVisibility(View.GONE);
        } else {
            if (item.image.isEmpty()) {
                rl_image.setVisibility(View.GONE);
            } else {

                rl_image.setVisibility(View.VISIBLE);
                int screenWidth = DensityUtil.getScreenWidth(getContext());
                // Half the screen width in pixels serves as the reference column width for
                // scaling.
                int dpWidth = screenWidth / 2;

                BigDecimal imgWidthBigD = new BigDecimal(String.valueOf(item.width));
                BigDecimal imgHeightBigD = new BigDecimal(String.valueOf(item.height));
                BigDecimal dpWidthBigD = new BigDecimal(String.valueOf(dpWidth));

                // The ratio is the image width over the column width, cut to two decimals.
                // Example: screen 1080 gives 540; an image 1080 wide gives 2.00.
                BigDecimal multiRatio = imgWidthBigD.divide(dpWidthBigD, 2, RoundingMode.DOWN);
                // A ratio below 1, such as 400/540 giving 0.74, has intValue 0, so the height
                // falls back to wrap_content; this also keeps a zero ratio out of the division
                // below.
                if (multiRatio.intValue() == 0) {
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) riv.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    riv.setLayoutParams(params);
                } else {
                    // The second argument is a rounding mode, not a scale; the result keeps the
                    // height's scale. Example: height 720 over ratio 2.00 gives a view height of
                    // 360.
                    int dpHeight = imgHeightBigD.divide(multiRatio, 2).intValue();
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) riv.getLayoutParams();
                    params.height = dpHeight;
                    riv.setLayoutParams(params);
                }

                if (item.image.size() > 0) {
                    riv.setVisibility(View.VISIBLE);
                    // Only the first image URL is shown, center-cropped into the view sized above.
                    Glide.with(riv.getContext())
                            .load(item.image.get(0))
                            .centerCrop()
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
