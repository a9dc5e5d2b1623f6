/*
 * Binds each TabModel to an item_tab row, showing its title and styling the row by its selected
 * flag: selected rows get darker bold text on white, and the others get lighter normal text on a
 * grey background.
 */
package com.ixvera.backduofen.posters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TabAdapter extends CommonQuickAdapter<TabModel> {

    public TabAdapter() {
        super(R.layout.item_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabModel item) {
        helper.setText(R.id.tv_view, item.getTitle())
                .setTextColor(R.id.tv_view, item.isSelect() ? Color.parseColor("#313D42") : Color.parseColor("#5A6468"));

        RelativeLayout rlTitle = helper.getView(R.id.rl_title);
        TextView tvView = helper.getView(R.id.tv_view);

        // Both branches set the background and the typeface, because rows are recycled and a row
        // that was once selected must be reset when it is reused.
        if (item.isSelect()) {
            rlTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvView.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            rlTitle.setBackgroundColor(Color.parseColor("#F3F4F8"));
            tvView.setTypeface(Typeface.DEFAULT);
        }
    }
}
