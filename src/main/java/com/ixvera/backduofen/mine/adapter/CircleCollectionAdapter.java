/*
 * Binds each DiscoverModel into a collection card with a title, the author's name and avatar, a
 * like count and like icon, an optional cover image sized from the item's own dimensions, and
 * check icons for selection. The isManager flag is shared by every row and decides whether the
 * per-row check icon shows; setManager flips it and rebinds all rows. Selection lives on each item
 * through isSelect and is read only during a bind, so the caller must refresh the adapter after
 * changing it for the icons to follow.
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

public class CircleCollectionAdapter extends CommonQuickAdapter<DiscoverModel> {

    /**
     * Public and also exposed through accessors, but assigning it directly skips the rebind that
     * setManager triggers.
     */
    public boolean isManager = false;

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
        // Rebinds every row so the check icons appear or vanish at once.
        notifyDataSetChanged();
    }

    public CircleCollectionAdapter() {
        super(R.layout.item_circle_collection);
    }

    /**
     * The title is hidden when empty, the play icon shows only for type 3, and the like icon is
     * the filled one only when is_like == 1.
     */
    @Override
    protected void convert(BaseViewHolder holder, DiscoverModel item) {

        RadiusImageView imageView = holder.getView(R.id.riv);

        RelativeLayout mRlImage = holder.getView(R.id.rl_image);

        holder.setText(R.id.tv_name, item.collect_title)
                .setGone(R.id.tv_name, StringUtils.isEmpty(item.collect_title))
                .setText(R.id.tv_user_name, item.user_nickname)
                .setText(R.id.tv_like, item.likes + "")
                .setGone(R.id.iv_play, item.type != 3)
                .setImageResource(R.id.iv_like, item.is_like == 1 ? R.mipmap.icon_circle_like : R.mipmap.icon_circle_unlike);

        CircleImageView img = holder.getView(R.id.civ_user);
        Glide.with(img)
                .load(item.head_img)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(img);

        // Type 1 items never show the image block; every other type shows it only when collect_img
        // is non-empty.
        if (item.type == 1){
            mRlImage.setVisibility(View.GONE);
        }else {
            String collect_imgs = item.collect_img;
            if (StringUtils.isEmpty(collect_imgs)) {//图片为空
                mRlImage.setVisibility(View.GONE);
            } else {
                mRlImage.setVisibility(View.VISIBLE);
                int imgMaxwidth = DensityUtil.getScreenWidth(getContext()) / 2;
                BigDecimal bigdecimal = new BigDecimal(String.valueOf(item.width));
                // ratio = width / (screen width / 2), truncated to two decimals. With a 1080 px
                // screen the reference is 540, so width 1080 gives 2.00 and width 300 gives 0.55.
                bigdecimal = bigdecimal.divide(new BigDecimal(String.valueOf(imgMaxwidth)), 2, RoundingMode.DOWN);
                // A ratio below 1, meaning the image is narrower than half the screen, truncates
                // to 0, and the height is left to wrap the content.
                if (bigdecimal.intValue() == 0) {
                    //自适应图片 高度wrap-content
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = (ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    // A width with a zero height gives nothing to scale, so the view adjusts its
                    // bounds to the drawable's aspect instead.
                    if (item.height == 0) {
                        imageView.setAdjustViewBounds(true);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.height = (ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        imageView.setAdjustViewBounds(false);
                        //根据比例值设置高度
                        BigDecimal heightp = new BigDecimal(String.valueOf(item.height)).divide(bigdecimal, 2);
                        int height = heightp.intValue();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.height = (height);
                        imageView.setLayoutParams(layoutParams);
                    }
                }

                // collect_imgs is already non-empty on this path, so the image is shown and loaded
                // center-cropped, with the default banner as placeholder and error image.
                if (!StringUtils.isEmpty(collect_imgs)) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(imageView.getContext())
                            .load(collect_imgs)
                            .centerCrop()
                            .placeholder(R.mipmap.banner_default)
                            .error(R.mipmap.banner_default)
                            .into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        //勾选
        ImageView img_n = holder.findView(R.id.iv_other);
        // Both check icons follow isSelect, but only img_n's visibility follows manager mode;
        // img_s keeps whatever visibility the layout gives it.
        ImageView img_s = holder.findView(R.id.iv_other_all);
        if (item.isSelect()) {
            img_n.setImageResource(R.mipmap.ic_check_selected);
            img_s.setImageResource(R.mipmap.ic_check_selected);
        } else {
            img_n.setImageResource(R.mipmap.ic_check_unselected);
            img_s.setImageResource(R.mipmap.ic_check_unselected);
        }
        if (isManager) {
            img_n.setVisibility(View.VISIBLE);
        } else {
            img_n.setVisibility(View.GONE);
        }
    }
}
