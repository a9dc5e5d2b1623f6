package com.ixvera.backduofen.base.nfc.utils;

import android.app.Activity;

import com.ixvera.base.baseapp.AppManager;

/**
 * The activity in front, for the tips of HintDialog that take no Context.
 */
public enum ActivityUtils {
    instance;

    public Activity getCurrentActivity() {
        return AppManager.getAppManager().currentActivity();
    }
}
