/*
 * Bubble popup, attached to an anchor view, that shows edit, release and public actions from
 * popu_other_mine_work and forwards each tap to an OnItemClick listener. The constructor fixes
 * whether the release action appears. onShow applies that choice, once the layout's views are
 * available. Taps do nothing while no listener is set.
 */
package com.ixvera.backduofen.mine.dialog;

import android.content.Context;
import android.view.View;

import com.ixvera.backduofen.mine.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class MineWorkPopup extends BubbleAttachPopupView {
    /**
     * Set once at construction. True makes the release view visible and clickable. False hides it
     * with GONE, so it takes no space.
     */
    private final boolean isShow;

    public void setOnCircleOtherClickListener(OnItemClick onCircleOtherClickListener) {
        this.onCircleOtherClickListener = onCircleOtherClickListener;
    }

    private OnItemClick onCircleOtherClickListener;

    public MineWorkPopup(Context context, boolean isShow) {
        super(context);
        this.isShow=isShow;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popu_other_mine_work;
    }


    @Override
    protected void onShow() {
        super.onShow();

        findViewById(R.id.tv_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCircleOtherClickListener != null)
                    onCircleOtherClickListener.editor();
            }
        });
        View tvRelease=findViewById(R.id.tv_release);
        if (isShow) {
            tvRelease.setVisibility(View.VISIBLE);
            tvRelease.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCircleOtherClickListener != null)
                        onCircleOtherClickListener.release();
                }
            });
        }else {
            // No click handler is attached in this branch, so a hidden release view never reaches
            // release().
            tvRelease.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_public).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCircleOtherClickListener != null)
                    onCircleOtherClickListener.screen();
            }
        });
    }

    @Override
    public boolean isShown() {
        return true;
    }

    public interface OnItemClick {
        void editor();

        void release();

        void screen();
    }


}
