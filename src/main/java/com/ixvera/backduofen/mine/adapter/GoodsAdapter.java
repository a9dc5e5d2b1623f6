/*
 * Binds GoodsBean items into favourited-goods rows with a picture, name, monthly sales, favourite
 * count, current price and a struck-through market price. isManager is shared by all rows and
 * shows or hides the check icon, and setManager rebinds every row; each item's isSelect chooses
 * the check drawable.
 */
package com.ixvera.backduofen.mine.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.backduofen.base.bean.GoodsBean;
import com.ixvera.backduofen.mine.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GoodsAdapter extends CommonQuickAdapter<GoodsBean> {

    public GoodsAdapter() {
        super(R.layout.item_goods);
    }
    public boolean isManager = false;

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
        // Rebinds all rows so each one reads the new flag.
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder holder, GoodsBean item) {
        //商品收藏
        ImageView img = (ImageView) holder.getView(R.id.iv_check);
        if (isManager) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        // The drawable is set even while the icon is hidden, so it is already right when manager
        // mode turns on.
        if (item.isSelect()) {
            img.setImageResource(R.mipmap.ic_check_selected);
        } else {
            img.setImageResource(R.mipmap.ic_check_unselected);
        }
        RadiusImageView ivGoodsPicture = holder.findView(R.id.iv_goods_linear_picture);
        TextView ivGoodsMoney = holder.findView(R.id.iv_goods_linear_money);
        TextView tvGoodsPrice = holder.findView(R.id.tv_goods_linear_price);
        // Sales and count are joined into labels, so collect_sales 12 gives "月销12" and collect_num
        // 5 gives "5收藏".
        holder.setText(R.id.tv_goods_linear_sale, "月销" + item.collect_sales);
        holder.setText(R.id.tv_goods_linear_name, item.collect_title);
        // The current price goes through StringUtils.changTVsize with a 0.7 factor.
        tvGoodsPrice.setText(StringUtils.changTVsize(item.shop_price, 0.7f));
        // The market price gets a "￥" prefix before the same call, and after the bind its paint
        // gets the strike-through flag; setFlags replaces the whole flag set rather than adding to
        // it.
        ivGoodsMoney.setText(StringUtils.changTVsize("￥" + item.market_price, 0.7f));
        ImageLoader.loadNetImage(getContext(), item.collect_img, ivGoodsPicture);
        holder.setText(R.id.tv_collect_num, item.collect_num + "收藏");
        //给原价格设置删除线
        ivGoodsMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }



}
