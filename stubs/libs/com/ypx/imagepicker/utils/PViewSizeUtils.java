// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.utils;

import android.os.SystemClock;

/**
 * Guards a button against a repeated tap.
 */
public class PViewSizeUtils {
    private static long lastClick;

    /** True when this tap follows the last one within half a second. */
    public static boolean onDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean repeat = now - lastClick < 500;
        lastClick = now;
        return repeat;
    }
}
