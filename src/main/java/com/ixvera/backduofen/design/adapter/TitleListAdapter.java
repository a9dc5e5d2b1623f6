package com.ixvera.backduofen.design.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ixvera.backduofen.design.R;
import com.ixvera.backduofen.design.bean.TitleBean;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Shows category names as a tab-like list, bold on white for the selected entry and regular on
 * grey for the others. Selection lives in each TitleBean's isSelect flag. The adapter only reads
 * that flag and reports taps by position, so whoever handles the tap must update the flags and
 * refresh the rows for the highlight to move.
 */
public class TitleListAdapter extends CommonQuickAdapter<TitleBean> {
    public TitleListAdapter() {
        super(R.layout.item_title_lib);
    }

    /**
     * Public as well as settable through setOnItemClickListener; both routes write the same field.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TitleBean s) {
        TextView textView = baseViewHolder.getView(R.id.tv_lib_title);
        textView.setText(s.getCategory_name());
        // Both branches set all three of color, background and typeface, so a recycled row never
        // keeps the selected or unselected style of its previous item.
        if (s.isSelect()) {
            textView.setTextColor(Color.parseColor("#313D42"));
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTextColor(Color.parseColor("#5A6468"));
            textView.setBackgroundColor(Color.parseColor("#F4F5F9"));
            textView.setTypeface(Typeface.DEFAULT);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so it stays correct after earlier
                    // rows were inserted or removed, and is NO_POSITION (-1) if the row has been
                    // removed.
                    onItemClickListener.onClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
