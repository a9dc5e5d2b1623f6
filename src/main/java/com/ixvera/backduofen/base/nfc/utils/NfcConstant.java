/*
 * Holds shared NFC constants: a key string and a command code.
 */
package com.ixvera.backduofen.base.nfc.utils;

public class NfcConstant {
    public static final String KEY_TAG = "KEY_TAG";
    public static final int NFC_SEND_COMMAND = 0x101;
}
