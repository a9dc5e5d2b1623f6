/*
 * Binds one report row: the title text and a check icon that shows the selected or unselected
 * image according to the model's isSelect flag.
 */
package com.ixvera.backduofen.circle.adapter;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.ReportModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReportAdapter extends CommonQuickAdapter<ReportModel> {
    public ReportAdapter() {
        super(R.layout.item_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportModel masterBean) {
        helper.setText(R.id.tv_title,masterBean.title)
                .setImageResource(R.id.iv_check,masterBean.isSelect?R.mipmap.ic_check_selected:R.mipmap.ic_check_unselected);
    }
}
