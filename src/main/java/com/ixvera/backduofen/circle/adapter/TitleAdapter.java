/*
 * Binds one category title row: a selected title is drawn in #7AB5AF with its view_tag marker
 * shown, and an unselected one is drawn in #999999 with the marker gone.
 */
package com.ixvera.backduofen.circle.adapter;

import android.graphics.Color;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.CaseListBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TitleAdapter extends CommonQuickAdapter<CaseListBean> {
    public TitleAdapter() {
        super(R.layout.item_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseListBean caseListBean) {
        helper.setText(R.id.tv_title, caseListBean.getCategory_name())
                .setTextColor(R.id.tv_title, Color.parseColor(caseListBean.isSelect() ? "#7AB5AF" : "#999999"))
                .setGone(R.id.view_tag, !caseListBean.isSelect());
    }
}
