/*
 * Binds MoneyListBean withdrawal records into item_waithdraw_detail rows: the cash fee with a
 * leading "-", the creation time and a status label.
 */
package com.ixvera.backduofen.mine.adapter;

import android.content.Context;
import android.graphics.Color;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.MoneyListBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WaithdrawDetailAdapter extends CommonQuickAdapter<MoneyListBean> {

    /**
     * The context argument is accepted but not kept; only the layout is passed on.
     */
    public WaithdrawDetailAdapter(Context mContext) {
        super(R.layout.item_waithdraw_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, MoneyListBean mBean) {
        holder.setText(R.id.tv_money, "-" + mBean.getCash_fee());
        holder.setText(R.id.tv_time, mBean.getCreate_time());
        // check_status 0, 1 and 2 each set their own label text. Statuses 0 and 1 are drawn in
        // black and status 2 in #FF2754.
        switch (mBean.getCheck_status()) {
            case 0: // 待审核
                holder.setText(R.id.tv_type, "审核中");
                holder.setTextColor(R.id.tv_type, Color.parseColor("#000000"));
                break;
            case 1: // 已通过
                holder.setText(R.id.tv_type, "已到账");
                holder.setTextColor(R.id.tv_type, Color.parseColor("#000000"));
                break;
            case 2: // 已拒绝
                holder.setText(R.id.tv_type, "审核驳回");
                holder.setTextColor(R.id.tv_type, Color.parseColor("#FF2754"));
                break;
        }


    }

}
