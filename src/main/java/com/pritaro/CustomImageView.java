package com.pritaro;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a subtitle element; mCanRotate tells whether the element may be turned.
 */
public class CustomImageView extends AppCompatImageView {
    public boolean mCanRotate = true;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
