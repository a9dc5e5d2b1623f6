/*
 * A process-wide singleton maps each action string to a single receiver. sendBroadcast wraps the
 * action and the optional Bundle in an Intent and posts the receiver lookup to the main looper, so
 * delivery always happens on the main thread after the sender has returned. addAction and destroy
 * change the same plain HashMap that the posted task reads.
 */
package com.ixvera.backduofen.base.nfc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * In-process broadcasts: one receiver per action, delivered on the main thread after the sender
 * returns, like a system broadcast.
 */
public class BroadcastManager {
    private static BroadcastManager instance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        mContext = context;
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the singleton holds no activity. Once the
            // instance exists, the context passed on later calls is ignored.
            instance = new BroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces any receiver already added for the action.
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        receivers.put(action, receiver);
    }

    public void sendBroadcast(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The receiver is looked up when the posted task runs, not when the broadcast is sent. A
        // receiver removed by destroy before then gets nothing, and one added in the meantime
        // receives it.
        mHandler.post(() -> {
            BroadcastReceiver receiver = receivers.get(action);
            if (receiver != null) {
                receiver.onReceive(mContext, intent);
            }
        });
    }

    public void destroy(String action) {
        receivers.remove(action);
    }
}
