package com.ixvera.backduofen.base.nfc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values of the NFC part (the bound device's info as JSON under "info") in one
 * SharedPreferences file.
 */
public class SpUtils {
    private static final String NAME = "nfc_sp";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
