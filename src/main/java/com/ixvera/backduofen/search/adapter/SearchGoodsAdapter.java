/*
 * Binds each GoodsBean to an item_goods_search row: monthly sales and good-review counts behind
 * fixed labels, the name, the shop price and the market price each prefixed with the yuan sign and
 * passed through StringUtils.changTVsize, and the thumbnail loaded through ImageLoader.
 */
package com.ixvera.backduofen.search.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.ixvera.backduofen.base.bean.GoodsBean;
import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchGoodsAdapter extends CommonQuickAdapter<GoodsBean> {
    public SearchGoodsAdapter() {
        super(R.layout.item_goods_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        RadiusImageView mIvThumb = helper.getView(R.id.iv_goods_thumb);
        TextView mGoodsPriceTv = helper.getView(R.id.tv_goods_price);
        TextView mOriginPriceTv = helper.getView(R.id.tv_goods_origin_price);
        helper.setText(R.id.tv_goods_sale, "销量" + item.month_sale);
        helper.setText(R.id.tv_goods_comment, "好评" + item.comment_total_goods);
        helper.setText(R.id.tv_goods_name, item.name);

        mGoodsPriceTv.setText(StringUtils.changTVsize("￥" + item.shop_price, 0.7f));
        mOriginPriceTv.setText(StringUtils.changTVsize("￥" + item.market_price, 0.7f));
        ImageLoader.loadNetImage(getContext(), item.thumb, mIvThumb);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, and it
        // runs on every bind, so reused rows keep the market price struck through.
        mOriginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }
}
