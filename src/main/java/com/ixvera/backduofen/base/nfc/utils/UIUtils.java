package com.ixvera.backduofen.base.nfc.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Hands a Bundle to a handler as a message with the given what; the receiver reads it with
 * msg.getData().
 */
public class UIUtils {

    public static void sendMessage(Bundle bundle, int what, Handler handler) {
        Message message = handler.obtainMessage(what);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
