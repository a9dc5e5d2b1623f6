package com.ixvera.base.utils;

import android.widget.TextView;

/**
 * The resend countdown of a "get code" button, and a duration in seconds as days, hours and
 * minutes.
 */
public class TimerUtil extends LogingTimerUtil {

    public TimerUtil(TextView textView) {
        super(textView);
    }

    /**
     * 90061 s gives "1天1小时1分钟"; under a minute gives "0分钟".
     */
    public static String getDatePoor(long seconds) {
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long min = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) sb.append(day).append("天");
        if (day > 0 || hour > 0) sb.append(hour).append("小时");
        return sb.append(min).append("分钟").toString();
    }
}
