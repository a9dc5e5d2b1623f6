/*
 * Binds one location row: its title, a selected or unselected map icon with a matching check mark,
 * and a description line.
 */
package com.ixvera.backduofen.circle.adapter;

import com.ixvera.backduofen.circle.R;
import com.ixvera.backduofen.circle.model.LocationModel;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LocationAdapter extends CommonQuickAdapter<LocationModel> {
    public LocationAdapter() {
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationModel masterBean) {
        // The description joins province, city, adName, business and snippet with no separator
        // between them.
        helper.setText(R.id.tv_name, masterBean.title)
                .setImageResource(R.id.iv_item, masterBean.isSelect ? R.mipmap.ic_map_select : R.mipmap.ic_map_unselct)
                .setVisible(R.id.iv_check, masterBean.isSelect)
                .setText(R.id.tv_desc, masterBean.province + masterBean.city + masterBean.adName + masterBean.business + masterBean.snippet);
    }
}
