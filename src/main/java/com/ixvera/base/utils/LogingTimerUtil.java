package com.ixvera.base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 s resend countdown on a "get code" button: disabled and showing "60s", "59s", ... while it
 * runs, then its text from construction time again, enabled.
 */
public class LogingTimerUtil {
    private static final long TOTAL = 60 * 1000;
    private final TextView textView;
    private final CharSequence originalText;

    public LogingTimerUtil(TextView textView) {
        this.textView = textView;
        this.originalText = textView.getText();
    }

    public void timers() {
        textView.setEnabled(false);
        textView.setText(TOTAL / 1000 + "s");
        new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(originalText);
                textView.setEnabled(true);
            }
        }.start();
    }
}
