/*
 * Binds MoneyDetailBean.DataBean entries into item_wallet_detail rows showing the remark, the time
 * and a signed amount.
 */
package com.ixvera.backduofen.mine.adapter;

import android.content.Context;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.MoneyDetailBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserWalletAdapter extends CommonQuickAdapter<MoneyDetailBean.DataBean> {
    private Context mContext;
    private int type = 0;

    /**
     * The context is kept to resolve the amount's text colour; type is only stored here.
     */
    public UserWalletAdapter(Context mContext, int type) {
        super(R.layout.item_wallet_detail);
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, MoneyDetailBean.DataBean mBean) {
        if (holder == null) {
            return;
        }
        holder.setText(R.id.tv_name, mBean.getRemark());
        holder.setText(R.id.tv_time, mBean.getCreate_time());
        // An amount containing "-" is shown as given, and any other gets a leading "+", so "5.00"
        // shows "+5.00" while "-5.00" stays unchanged. Both branches set black text.
        if (mBean.getChange_money().contains("-")) {
            holder.setText(R.id.tv_money, mBean.getChange_money());
            holder.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.black));
        } else {
            holder.setText(R.id.tv_money, "+" + mBean.getChange_money());
            holder.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.black));
        }


    }

}
