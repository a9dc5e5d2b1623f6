package com.ixvera.backduofen.design.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.design.R;
import com.ixvera.backduofen.design.bean.LibDataBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Shows library items as square image cells, four per screen width, with a tick shown on selected
 * items. A tap reports onClick and a long press reports onLongClick, each with the row's current
 * adapter position; the item's selection flag is only read here, never changed.
 */
public class DesignListAdapter extends CommonQuickAdapter<LibDataBean.DataBean> {
    /**
     * Measured once in the constructor, so a later change of width, such as rotation, is not
     * picked up by this adapter instance.
     */
    private final int screenWidth;

    public DesignListAdapter(Activity activity) {
        super(R.layout.item_design_lib);
        screenWidth = DensityUtil.getScreenWidth(activity);
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LibDataBean.DataBean s) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_src);
        // Width and height both use screenWidth / 4 with integer division, so cells are square; a
        // 1080 px screen gives 270 px cells, and a 1081 px screen still gives 270.
        baseViewHolder.itemView.getLayoutParams().width=screenWidth/4;
        baseViewHolder.itemView.getLayoutParams().height=screenWidth/4;
        // setGone hides the tick when isSelect is false; this runs on every bind, so a recycled
        // cell does not keep the previous item's tick.
        baseViewHolder.setGone(R.id.iv_select,!s.isSelect);
        Glide.with(imageView).load(s.getCover()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true only when a listener is set consumes the long press; with no
                // listener it returns false, so the view carries on with normal handling.
                if (onClickListener != null) {
                    onClickListener.onLongClick(baseViewHolder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
    }
    public interface OnClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }
}
