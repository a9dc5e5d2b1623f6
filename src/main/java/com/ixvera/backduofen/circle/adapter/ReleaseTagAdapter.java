/*
 * Binds a plain string list, one tag name per row, into the text view of the release-tag item
 * layout.
 */
package com.ixvera.backduofen.circle.adapter;

import com.ixvera.backduofen.circle.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ReleaseTagAdapter extends CommonQuickAdapter<String> {
    public ReleaseTagAdapter() {
        super(R.layout.item_release_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, String masterBean) {
        helper.setText(R.id.tv_tab_name, masterBean);
    }
}
