package com.ixvera.backduofen.base.popu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.backduofen.base.R;
import com.ixvera.base.utils.DialogUtils;

public class ProgressUtils {
    public static Dialog builder;
    private static Activity activity;
    private static TextView tvLoading;

    public static void showDialog(Activity activity1, String msg) {
        boolean sameActivity = activity == activity1;
        activity = activity1;
        try {
            if (builder == null || !sameActivity) {
                builder = DialogUtils.getInstance().getCenterDialog(activity, R.layout.dialog_loding);
            }

            ImageView iv_loading = builder.findViewById(R.id.iv_loading);
            tvLoading = builder.findViewById(R.id.tv_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) activity1.getResources().getDrawable(R.drawable.icon_loading_animation);
            iv_loading.setBackground(animationDrawable);
            animationDrawable.start();
            tvLoading.setText(msg);
            builder.show();
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            // Swallow the first back press so the loading dialog can't be dismissed
            builder.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        } catch (Exception e) {

        }

    }

    public static void dissDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || builder == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.dismiss();
                builder = null;
            }
        });

    }

    public static boolean isShow() {
        if (builder != null) {
            return builder.isShowing();
        }
        return false;
    }

}
