package com.ixvera.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Builds plain dialogs around a layout: no title, a transparent window background (the layout
 * draws its own), not yet shown. Callers may look up the layout's views before show().
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Centred; back and outside touches do not close it.
     */
    public Dialog getCenterDialog(Activity activity, int layoutRes) {
        Dialog dialog = create(activity, Gravity.CENTER);
        dialog.setContentView(layoutRes);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Centred; back and outside touches close it.
     */
    public Dialog getCancelDialog(Activity activity, int layoutRes) {
        Dialog dialog = create(activity, Gravity.CENTER);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Same as getCancelDialog: centred, closed by back and outside touches.
     */
    public Dialog getCenterCancelDialog(Activity activity, int layoutRes) {
        return getCancelDialog(activity, layoutRes);
    }

    /**
     * Full width at the bottom of the screen; back and outside touches close it.
     */
    public Dialog getBottomDialog(Activity activity, View view) {
        Dialog dialog = create(activity, Gravity.BOTTOM);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private Dialog create(Activity activity, int gravity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        return dialog;
    }
}
