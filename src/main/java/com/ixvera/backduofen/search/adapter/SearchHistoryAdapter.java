/*
 * Binds each HistoryBean to a history row: the name goes into tv_tab_name and the delete icon
 * shows only while isShow() is true, so changing that flag and refreshing the list toggles the
 * delete control per row.
 */
package com.ixvera.backduofen.search.adapter;

import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.search.bean.HistoryBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchHistoryAdapter extends CommonQuickAdapter<HistoryBean> {
    public SearchHistoryAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        helper.setText(R.id.tv_tab_name, item.getName());
        helper.setGone(R.id.iv_delete, !item.isShow());
    }
}
