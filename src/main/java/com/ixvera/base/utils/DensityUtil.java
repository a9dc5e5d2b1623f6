/*
 * Converts between dp and px, rounding to whole units, and reads the screen size in pixels.
 */
package com.ixvera.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversions and screen size.
 */
public class DensityUtil {

    /**
     * dp to px with the system display density (no context needed).
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which is cast to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding: 100 px at density 3 gives 33.3 + 0.5, which is cast to 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
