/*
 * Binds a list of color strings to round swatches and reports taps by position. An empty string
 * marks an "add color" slot: it shows the add icon and hides the swatch. Any other string is
 * parsed as a color for the swatch. The click handler set through setOnClick gets the row's
 * adapter position, read when the tap happens.
 */
package com.ixvera.backduofen.design.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvera.backduofen.design.R;
import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.widget.CircleRelativeLayout;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ColorAdapter extends CommonQuickAdapter<String> {

    public ColorAdapter() {
        super(R.layout.item_color);
    }
    private OnClick onClick;

    public OnClick getOnClick() {
        return onClick;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        CircleRelativeLayout ivColor= baseViewHolder.getView(R.id.view_color);
        ivColor.setAlhpa(255);
        RelativeLayout rlColor = baseViewHolder.getView(R.id.rl_color);
        if (s.isEmpty()) {
            rlColor.setBackgroundResource(R.mipmap.icon_color_add);
            ivColor.setVisibility(View.GONE);
        } else {
            ivColor.setVisibility(View.VISIBLE);
            rlColor.setBackgroundResource(R.drawable.shape_white_22radius);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every non-empty entry must be a valid color string such as "#FF0000".
            ivColor.setColor(Color.parseColor(s));
        }
        rlColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    // getAdapterPosition is read at tap time, not bind time, so it follows later
                    // inserts or removals; RecyclerView returns NO_POSITION (-1) if the row is no
                    // longer in the adapter.
                    onClick.onClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
    public interface OnClick {
        void onClick(int position);
    }
}
