/*
 * Binds one tag row by putting the model's category_name into the tag text view of the item
 * layout.
 */
package com.ixvera.backduofen.circle.adapter;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.TabModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TagAdapter extends CommonQuickAdapter<TabModel> {
    public TagAdapter() {
        super(R.layout.item_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabModel tag) {
        helper.setText(R.id.tv_tag, tag.category_name);
    }
}
