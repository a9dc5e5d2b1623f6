/*
 * Binds each FindBean to the search history row layout, showing the firm name in tv_tab_name and
 * always hiding the delete icon, so these rows never offer deletion.
 */
package com.ixvera.backduofen.search.adapter;

import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.search.bean.FindBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchFindAdapter extends CommonQuickAdapter<FindBean> {
    public SearchFindAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean item) {
        helper.setText(R.id.tv_tab_name, item.getFirmName());
        helper.setGone(R.id.iv_delete, true);
    }
}
