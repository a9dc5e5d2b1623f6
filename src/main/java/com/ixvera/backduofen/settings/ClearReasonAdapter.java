/*
 * Lists the closing reasons, each with a check icon, and moves the check mark between rows.
 * setSelect clears the previously marked bean, marks the tapped one, records its index in
 * curSelect and rebinds every row. convert then picks each row's icon from its bean's flag.
 */
package com.ixvera.backduofen.settings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ClearReasonAdapter extends BaseQuickAdapter<ClearReasonBean, BaseViewHolder> {
    public ClearReasonAdapter() {
        super(R.layout.item_clear_reason);
    }

    /**
     * -1 means no row seen as selected yet. This value is set in setSelect and in convert.
     */
    public int curSelect = -1;

    @Override
    protected void convert(BaseViewHolder holder, ClearReasonBean item) {
        holder.setText(R.id.tv_clear_reason, item.reason);

        if (item.isSelected) {
            curSelect = getItemPosition(item);
            holder.setImageResource(R.id.iv_reason_check, R.mipmap.ic_check_selected);
        } else {
            holder.setImageResource(R.id.iv_reason_check, R.mipmap.ic_check_unselected);
        }
    }

    /**
     * Example: with row 0 marked, setSelect(2) clears row 0, marks row 2, stores 2 and redraws the
     * list.
     */
    public void setSelect(int position) {
        if (curSelect != -1) {
            getData().get(curSelect).isSelected = false;
        }
        ClearReasonBean reasonBean = getData().get(position);
        reasonBean.isSelected = true;
        curSelect = position;
        notifyDataSetChanged();
    }
}
