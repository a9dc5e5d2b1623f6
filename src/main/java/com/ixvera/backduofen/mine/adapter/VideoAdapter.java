/*
 * Binds WorkBean.DataBean items into item_mine_video rows with title, time and cover. Taps on each
 * row's two bottom text buttons are routed to an OnItemClick callback the host supplies. The type
 * given at construction decides whether that bottom bar is shown at all.
 */
package com.ixvera.backduofen.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.backduofen.mine.R;
import com.ixvera.backduofen.mine.bean.WorkBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.RadiusImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoAdapter extends CommonQuickAdapter<WorkBean.DataBean> {

    private OnItemClick onItemClick;
    private final int type;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the bound row's bean: screen for tv_screen taps, delete for tv_editor taps.
     */
    public interface OnItemClick {
        void screen(WorkBean.DataBean bean);

        void delete(WorkBean.DataBean bean);
    }

    public VideoAdapter(int type) {
        super(R.layout.item_mine_video);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkBean.DataBean item) {
        holder.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_time, item.getCreate_time());
        RadiusImageView imageView = holder.getView(R.id.iv_radius);
        ImageView imageViewChecked = holder.getView(R.id.iv_check);
        Glide.with(imageView)
                .load(item.getImg_url())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);
        TextView tvEditor = holder.findView(R.id.tv_editor);
        TextView tvScreen = holder.findView(R.id.tv_screen);
        // With type 1 the ll_bottom bar holding both buttons is hidden on every row.
        holder.setGone(R.id.ll_bottom, type == 1);

        // Listeners are attached during binding and replaced on each rebind, so a recycled row
        // reports its current item. setOnItemClick must be called before rows are bound, or those
        // rows have no listeners until they are bound again.
        if (onItemClick != null) {
            tvEditor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.delete(item);
                }
            });

            tvScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.screen(item);
                }
            });

        }
    }

}
