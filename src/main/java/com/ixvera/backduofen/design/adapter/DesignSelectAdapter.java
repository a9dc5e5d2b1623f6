package com.ixvera.backduofen.design.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.design.R;
import com.ixvera.backduofen.design.bean.LibDataBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Shows library items as images, each with a delete icon that can be hidden for the whole list.
 * The layout is passed in by the caller, so any layout used must contain the iv_src and
 * iv_lib_delete views. One listener interface handles both cases: the delete icon calls
 * onDeleteClick and the image calls onClick. Each call gets the item bound to the row and the
 * row's adapter position at tap time.
 */
public class DesignSelectAdapter extends CommonQuickAdapter<LibDataBean.DataBean> {
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * Defaults to true, so delete icons are visible unless setShowDelete(false) is called. It is
     * read only in convert, so a change reaches rows only when they are next bound.
     */
    private boolean isShowDelete=true;

    /**
     * The layout id is taken as a parameter rather than fixed, so the same binding code serves
     * several row layouts.
     */
    public DesignSelectAdapter(int item_select_lib) {
        super(item_select_lib);
    }
    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final LibDataBean.DataBean s) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_src);
        Glide.with(imageView).load(s.getCover()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(imageView);
        // findView returns null when the layout has no view with this id, and the setVisibility
        // call below would then throw; the layout must include iv_lib_delete.
        ImageView imageDelete = baseViewHolder.findView(R.id.iv_lib_delete);
        if (isShowDelete){
            imageDelete.setVisibility(View.VISIBLE);
        }else {
            imageDelete.setVisibility(View.GONE);
        }
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteClickListener != null) {
                    // The item s is captured at bind time while the position is read at tap time;
                    // if the list changes without a rebind, the two can refer to different rows.
                    onDeleteClickListener.onDeleteClick(s, baseViewHolder.getAdapterPosition());
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onClick(s, baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
    public interface OnDeleteClickListener {
        void onDeleteClick(LibDataBean.DataBean s, int position);

        void onClick(LibDataBean.DataBean s, int position);
    }
}
