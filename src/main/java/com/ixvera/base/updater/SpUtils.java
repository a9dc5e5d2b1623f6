package com.ixvera.base.updater;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings store over one SharedPreferences file.
 */
public class SpUtils {
    private static final String NAME = "base_sp";
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper made on each call (the framework caches the preferences themselves), so it
     * always follows the current application.
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
