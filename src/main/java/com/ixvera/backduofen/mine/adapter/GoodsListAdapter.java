/*
 * Binds browsed-goods items into cells with a thumbnail of computed height, a name and a price,
 * plus a check icon shown in edit mode. isEdit is shared by all rows and read on each bind, and
 * each item's isSelect picks the check drawable.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.BrowseGoodsModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.utils.DensityUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GoodsListAdapter extends CommonQuickAdapter<BrowseGoodsModel.Item> {
    public GoodsListAdapter() {
        super(R.layout.item_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrowseGoodsModel.Item item) {
        ImageView img = (ImageView) holder.getView(R.id.iv_check);
        if (isEdit) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        if (item.isSelect()) {
            img.setImageResource(R.mipmap.ic_check_selected);
        } else {
            img.setImageResource(R.mipmap.ic_check_unselected);
        }

        RadiusImageView imageView = (RadiusImageView) holder.getView(R.id.iv_goods_thumb);
        // The thumbnail height is the screen width less 26 px, divided by 3 in integer arithmetic,
        // so a 1080 px screen gives (1080 - 26) / 3 = 351.
        int imgHign = (DensityUtil.getScreenWidth(getContext()) - 26) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = imgHign;
        TextView price = holder.getView(R.id.tv_goods_price);
        // The price gets a "￥" prefix and goes through changTVsize with a 0.7 factor.
        price.setText(StringUtils.changTVsize("￥" + item.shop_price, 0.7f));
        holder.setText(R.id.tv_goods_name, item.collect_title);
        ImageLoader.loadNetImage(getContext(), item.collect_img, imageView);
    }


    public boolean isEdit;

    /**
     * Only stores the flag; rows already on screen keep their icon visibility until the caller
     * refreshes the adapter.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
