/*
 * showPopupListWindow first asks the listener whether to open at all. It then builds a horizontal
 * LinearLayout with one TextView per item, each with an optional icon above its text, on a rounded
 * dark background. The content is measured, and a focusable PopupWindow is placed over either the
 * touch point or the view's top centre. The padding, touch-location and reversal-height setters
 * are read only while a bubble is built, so they affect later calls only. Tapping an entry
 * dismisses the window before onPopupListClick receives the view, its position and the entry's
 * index.
 */
package com.ixvera.backduofen.base.popu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A dark bubble with a row of entries (text with its icon above) over a view; a tap on an entry
 * closes it and reports the entry's index.
 */
public class BubblePopupView {
    private final Context mContext;
    private int mTextPaddingLeft;
    private int mTextPaddingTop;
    private int mTextPaddingRight;
    private int mTextPaddingBottom;
    private boolean mShowTouchLocation;
    /**
     * Defaults to 0, in which case only the bubble's own height decides whether it opens below the
     * point.
     */
    private int mReversalHeight;

    public BubblePopupView(Context context) {
        mContext = context;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        mTextPaddingLeft = left;
        mTextPaddingTop = top;
        mTextPaddingRight = right;
        mTextPaddingBottom = bottom;
    }

    /**
     * true: the bubble points at rawX, rawY given to showPopupListWindow; false: at the top
     * centre of the view.
     */
    public void setShowTouchLocation(boolean showTouchLocation) {
        mShowTouchLocation = showTouchLocation;
    }

    /**
     * With less than this many pixels above the point, the bubble opens below it instead.
     */
    public void setmReversalHeight(int reversalHeight) {
        mReversalHeight = reversalHeight;
    }

    public void showPopupListWindow(final View contextView, final int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, List<Drawable> popupIconList,
                                    final PopupListListener popupListListener) {
        // The parent is what showPopupList receives as adapterView, for example the list that
        // holds a row. A view whose parent is not a View is passed as itself.
        View adapterView = contextView.getParent() instanceof View ? (View) contextView.getParent() : contextView;
        // With a null listener the bubble always opens, and taps on entries report nothing.
        if (popupListListener != null && !popupListListener.showPopupList(adapterView, contextView, contextPosition)) {
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(6 * density);
        content.setBackground(background);
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with setOutsideTouchable and the focusable flag, this background lets a touch
        // outside the bubble dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        for (int i = 0; i < popupItemList.size(); i++) {
            TextView item = new TextView(mContext);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(13);
            item.setGravity(Gravity.CENTER);
            item.setPadding(mTextPaddingLeft, mTextPaddingTop, mTextPaddingRight, mTextPaddingBottom);
            // Icons are matched to items by index. A null or shorter icon list, or a null entry in
            // it, leaves that item as text only.
            if (popupIconList != null && i < popupIconList.size() && popupIconList.get(i) != null) {
                Drawable icon = popupIconList.get(i);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the icon's intrinsic size.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                item.setCompoundDrawables(null, icon, null, null);
                item.setCompoundDrawablePadding((int) (4 * density));
            }
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (popupListListener != null) {
                        popupListListener.onPopupListClick(contextView, contextPosition, position);
                    }
                }
            });
            content.addView(item);
        }
        // The content is measured with unspecified specs to get its natural size, which is needed
        // to centre and flip the bubble before it is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        contextView.getLocationOnScreen(location);
        // These are screen coordinates: the raw touch point, or the view's top centre taken from
        // getLocationOnScreen.
        float x = mShowTouchLocation ? rawX : location[0] + contextView.getWidth() / 2f;
        float y = mShowTouchLocation ? rawY : location[1];
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The bubble is centred on x and then clamped to the screen. With width 300 on a 1080 px
        // screen, x 1000 gives min(780, 850) = 780, and x 50 gives max(0, -100) = 0.
        int left = (int) Math.max(0, Math.min(screenWidth - width, x - width / 2f));
        int top;
        // The bubble opens below when y is less than the larger of the reversal height and the
        // bubble's height. With a reversal height of 200 and a bubble height of 120, y 150 flips
        // it below, while y 400 gives top 400 - 120 = 280.
        if (y < Math.max(mReversalHeight, height)) {
            // When below, the bubble's top sits at the touch point itself, or at the view's bottom
            // edge.
            top = (int) (mShowTouchLocation ? y : location[1] + contextView.getHeight());
        } else {
            top = (int) y - height;
        }
        // TOP | START gravity makes left and top offsets from the top-left corner.
        popupWindow.showAtLocation(contextView, Gravity.TOP | Gravity.START, left, top);
    }

    /**
     * contextPosition is passed through unchanged from showPopupListWindow, and position is the
     * index in popupItemList.
     */
    public interface PopupListListener {
        /**
         * Asked before the bubble opens; false keeps it closed.
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
