package com.ixvera.backduofen.base.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Written for the missing original: the unread badge that UnreadMsgUtils sizes and fills, a
 * TextView on the round background its layout gives; setStrokeWidth sets that background's
 * outline (0 for the plain dot), in the text colour.
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        super(context);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(int strokeWidth) {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setStroke(strokeWidth, getCurrentTextColor());
        }
    }
}
