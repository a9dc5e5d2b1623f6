package com.ixvera.backduofen.base.nfc.utils;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        // Log needs a non-null message.
        Log.d(TAG, String.valueOf(msg));
    }
}
