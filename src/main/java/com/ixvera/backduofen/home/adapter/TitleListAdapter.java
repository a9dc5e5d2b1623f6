/*
 * Binds each title entry to a cell showing its name and thumbnail. The cell's width is set so that
 * five cells fill the screen width minus 24dp of side margin. Thumbnails load with Glide, using
 * the default banner mipmap as placeholder and on error.
 */
package com.ixvera.backduofen.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvera.backduofen.home.R;
import com.ixvera.backduofen.home.bean.TitleBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TitleListAdapter extends CommonQuickAdapter<TitleBean> {
    /**
     * Used only to read the screen width for the cell-width calculation.
     */
    private final Context context;

    public TitleListAdapter(Context context) {
        super(R.layout.item_title_list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleBean item) {
        helper.setText(R.id.tv_tab_name, item.getName());

        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        int width;
        LinearLayout ll_root = (LinearLayout) helper.getView(R.id.ll_root);
        //两边边距共12  12
        width=DensityUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
        // Integer division of the remaining width by five. For example, on a 1080px screen where
        // dp2px(24) gives 72, each cell is (1080 - 72) / 5 = 201px. The width is reassigned on
        // every bind, so recycled cells keep this size.
        layoutParams.width=(width-DensityUtil.dp2px(24))/5;
        ll_root.setLayoutParams(layoutParams);

        Glide.with(iv_icon).load(item.getThumb())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(iv_icon);
    }
}
