/*
 * Shows a bottom sheet of actions for a circle post and forwards each tap to one listener that is
 * set from outside. getImplLayoutId supplies the layout, and initPopupContent wires the buttons.
 * The listener is read only when a button is tapped, so it can be set before or after the popup is
 * shown. The forwarding buttons call back and then close the sheet, tv_tr only reveals the hidden
 * share row, and tv_clear closes the sheet without any callback.
 */
package com.ixvera.backduofen.circle.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvera.backduofen.circle.R;
import com.lxj.xpopup.core.BottomPopupView;

public class OtherCirclePopup extends BottomPopupView {

    /**
     * May stay null. Each handler checks it and still dismisses, so a tap never fails when no
     * listener is set.
     */
    private OnOtherCircleClickListener onOtherCircleClickListener;

    public void setOnOtherCircleClickListener(OnOtherCircleClickListener onOtherCircleClickListener) {
        this.onOtherCircleClickListener = onOtherCircleClickListener;
    }

    public OtherCirclePopup(Activity context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Looked up once and captured by the tv_tr handler, which is the only code that makes this
        // share row visible.
        LinearLayout llShare = findViewById(R.id.ll_share);
        findViewById(R.id.tv_wx).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOtherCircleClickListener != null) {

                    onOtherCircleClickListener.shareWx();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_link).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOtherCircleClickListener != null) {
                    onOtherCircleClickListener.shareLink();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_unlike).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOtherCircleClickListener != null) {
                    onOtherCircleClickListener.unLike();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_tr).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, this keeps the sheet open so the user can pick a share
                // option from the row it reveals.
                llShare.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.tv_black).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOtherCircleClickListener != null) {

                    onOtherCircleClickListener.black();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOtherCircleClickListener != null) {
                    onOtherCircleClickListener.report();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet with no callback, so it acts as cancel.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_other_circle;
    }

    /**
     * Each callback runs before dismiss(). None of them receives any argument, so the caller must
     * already know which post the sheet belongs to.
     */
    public interface OnOtherCircleClickListener {
        void shareWx();

        void shareLink();

        void unLike();

        void black();

        void report();
    }
}
