// Replacement for XPopup (com.lxj.xpopup), which is not served: written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A bubble (rounded, coloured background) placed under its anchor view (XPopup.Builder's atView,
 * else watchView), or above it when there is no room below, centred on it; centred on the screen
 * when there is no anchor.
 */
public abstract class BubbleAttachPopupView extends BasePopupView {

    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }

    public void setBubbleBgColor(int color) {
        bubble.setColor(color);
    }

    /** Corner radius in dp. */
    public void setBubbleRadius(int radius) {
        bubble.setCornerRadius(radius * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void placeWindow(Window window) {
        View anchor = popupInfo.atView != null ? popupInfo.atView : popupInfo.watchView;
        if (anchor == null) {
            super.placeWindow(window);
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + anchor.getWidth() / 2 - width / 2;
        x = Math.max(0, Math.min(x, metrics.widthPixels - width));
        int y = location[1] + anchor.getHeight();
        if (y + height > metrics.heightPixels) {
            y = Math.max(0, location[1] - height);
        }
        window.setGravity(Gravity.TOP | Gravity.START);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }
}
