/*
 * Bubble-style popup from the XPopup library, attached to a view and offering two actions whose
 * taps go to an optional OnCircleOtherClickListener. Click handlers are attached in onShow each
 * time the popup is shown, and they call whichever listener is set at tap time.
 */
package com.ixvera.backduofen.circle;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;

public class CircleOtherPopup extends BubbleAttachPopupView {
    /**
     * May be set before or after showing; with no listener set, taps on either item do nothing.
     */
    public void setOnCircleOtherClickListener(OnCircleOtherClickListener onCircleOtherClickListener) {
        this.onCircleOtherClickListener = onCircleOtherClickListener;
    }

    private OnCircleOtherClickListener onCircleOtherClickListener;

    public CircleOtherPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popu_other;
    }

    @Override
    protected void onShow() {
        super.onShow();

        findViewById(R.id.tv_do_not_like).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCircleOtherClickListener != null) {
                    onCircleOtherClickListener.doNotLike();
                }
            }
        });
        findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCircleOtherClickListener != null) {
                    onCircleOtherClickListener.report();
                }
            }
        });
    }

    /**
     * Callbacks for the tv_do_not_like and tv_report items respectively.
     */
    public interface OnCircleOtherClickListener {
        void doNotLike();

        void report();
    }

    @Override
    public boolean isShown() {
        return true;
    }
}
