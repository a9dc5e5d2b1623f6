package com.ixvera.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A repeated tap guard and the app's own version code.
 */
public class CommonUtil {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;

    /**
     * True when the previous tap that got through was less than 500 ms ago; a tap that gets
     * through starts the interval again.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClick != 0 && now - lastClick < FAST_CLICK_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }

    /**
     * The installed app's versionCode, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
