/*
 * Bubble popup, attached to an anchor view, that shows the popu_other_mine layout and forwards
 * taps on its action views to an OnMineOtherClickListener set by the caller. Click handlers are
 * attached in onShow, once the layout's views exist. The listener is read at tap time, so it can
 * be set before or after showing. Taps do nothing while it is null.
 */
package com.ixvera.backduofen.mine.dialog;

import android.content.Context;
import android.view.View;

import com.ixvera.backduofen.mine.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class MineOtherPopup extends BubbleAttachPopupView {


    public void setOnCircleOtherClickListener(OnMineOtherClickListener onCircleOtherClickListener) {
        this.onCircleOtherClickListener = onCircleOtherClickListener;
    }

    private OnMineOtherClickListener onCircleOtherClickListener;

    public MineOtherPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popu_other_mine;
    }


    @Override
    protected void onShow() {
        super.onShow();
        findViewById(R.id.tv_do_not_like).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCircleOtherClickListener != null)
                    onCircleOtherClickListener.doNotLike();
            }
        });

        findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCircleOtherClickListener != null)
                    onCircleOtherClickListener.report();
            }
        });

        findViewById(R.id.tv_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCircleOtherClickListener != null)
                    onCircleOtherClickListener.report();
            }
        });
    }

    /**
     * Returns true whatever the real visibility or attachment is, so any caller that checks
     * isShown treats this popup as visible.
     */
    @Override
    public boolean isShown() {
        return true;
    }

    public interface OnMineOtherClickListener {
        void doNotLike();

        void report();
    }


}
