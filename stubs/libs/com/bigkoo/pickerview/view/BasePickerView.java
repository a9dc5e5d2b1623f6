// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A picker in a Dialog at the bottom of the screen. Its content is either the caller's layout
 * (setLayoutRes; the pickers go into its view named "timepicker" or "optionspicker" when it has
 * one, else below it) or a title bar with cancel and submit above the pickers; submit returns the
 * data and closes, cancel closes.
 */
public abstract class BasePickerView {
    protected final Context context;
    private final Dialog dialog;

    BasePickerView(Context context, Settings settings, String containerName, View pickers) {
        this.context = context;
        View content;
        if (settings.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(settings.layoutRes, null);
            if (settings.customListener != null) {
                settings.customListener.customLayout(content);
            }
            View container = content.findViewById(context.getResources().getIdentifier(containerName, "id", context.getPackageName()));
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(pickers);
            } else {
                content = column(content, pickers);
            }
        } else {
            content = column(titleBar(settings), pickers);
        }
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(settings.outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands what the pickers show to the listener. */
    public abstract void returnData();

    /** Commits a value typed into a picker's field before it is read. */
    void commitTyped() {
        View focused = dialog.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    private View column(View top, View bottom) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(top);
        column.addView(bottom);
        return column;
    }

    private View titleBar(Settings settings) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(settings.titleBgColor);
        TextView cancel = button(settings.cancelText, settings.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = button(settings.titleText, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(settings.submitText, settings.submitColor);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** What the builders set: the window and the title bar. */
    public static class Settings {
        public int layoutRes;
        public CustomListener customListener;
        public boolean outSideCancelable = true;
        public String titleText = "";
        public String cancelText = "取消";
        public String submitText = "确定";
        public int titleBgColor = 0xFFF5F5F5;
        public int cancelColor = 0xFF057DFF;
        public int submitColor = 0xFF057DFF;
    }
}
