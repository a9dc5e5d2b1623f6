package com.ixvera.backduofen.design.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvera.backduofen.design.R;
import com.ixvera.backduofen.design.bean.TextFontBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Binds font entries to cover images and, through setOnClick, reports the tapped row's adapter
 * position, read at tap time.
 */
public class TextAdapter extends CommonQuickAdapter<TextFontBean> {

    public TextAdapter() {
        super(R.layout.item_text);
    }

    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TextFontBean s) {
        ImageView imageView = baseViewHolder.findView(R.id.iv_text_font);
        // The default banner shows both while the cover loads and if loading fails.
        Glide.with(imageView).load(s.getCover()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.onClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnClick {
        void onClick(int position);
    }
}
