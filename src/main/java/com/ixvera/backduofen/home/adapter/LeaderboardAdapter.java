/*
 * Binds one leaderboard row: rank number, avatar, title and one count. The count shown depends on
 * the order string the activity sets, and the rank comes from the item's position in the list. The
 * first three ranks get their own colours for the rank number.
 */
package com.ixvera.backduofen.home.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.home.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LeaderboardAdapter extends CommonQuickAdapter<PostDataBean> {
    public LeaderboardAdapter() {
        super(R.layout.item_leaderboard);
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Selects which count field is shown. It must be non-null before binding, because a switch on
     * a null String throws NullPointerException.
     */
    public String order;
    /**
     * Font for the rank number. Until setTypeface is called it is null, which leaves the view's
     * existing typeface in place.
     */
    private Typeface typeface;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostDataBean item) {
        // The rank comes from the item's index in the adapter's data, so ranks continue across
        // appended pages. For example, the first item of page 2 with 20 rows per page is shown as
        // "21.".
        int position = getItemPosition(item);
        LinearLayout ll_root = (LinearLayout) helper.getView(R.id.ll_root);
        RadiusImageView riv_user_bg = (RadiusImageView) helper.getView(R.id.riv_user_bg);
        RadiusImageView riv_user = (RadiusImageView) helper.getView(R.id.riv_user);

        if (position == 0) {
            helper.setTextColor(R.id.tv_pos, Color.parseColor("#F2C246"));
        } else if (position == 1) {
            helper.setTextColor(R.id.tv_pos, Color.parseColor("#72D6FC"));
        } else if (position == 2) {
            helper.setTextColor(R.id.tv_pos, Color.parseColor("#5EDB72"));
        } else {
            // The colour is set on every bind, including this default, so a recycled view that
            // showed a top-three colour is reset.
            helper.setTextColor(R.id.tv_pos, Color.parseColor("#313D42"));
        }
        TextView tv_pos = helper.getView(R.id.tv_pos);
        tv_pos.setTypeface(typeface);
        // Shows the zero-based position as a one-based rank, so position 0 shows "1.".
        helper.setText(R.id.tv_pos, position + 1 + ".");
        Glide.with(riv_user).load(item.img_url)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(riv_user);
        helper.setText(R.id.tv_name, item.title);
        // An order value other than the three keys leaves tv_num unchanged, so a recycled view
        // would keep its previous count.
        switch (order) {
            case "page_view":
                helper.setText(R.id.tv_num, item.page_view);
                break;
            case "collect_view":
                helper.setText(R.id.tv_num, item.collect_view);
                break;
            case "projection_view":
                helper.setText(R.id.tv_num, item.projection_view);
                break;
        }

    }
}
