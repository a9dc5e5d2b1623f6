package com.ixvera.backduofen.base.bean;

import android.nfc.Tag;

/**
 * The bound e-paper display: its size in pixels, its colour count, and the last NFC tag it was
 * reached through. It is saved as JSON, so the tag is transient and not saved.
 */
public class DeviceInfo {
    private int width;
    private int height;
    private int colorCount;
    private transient Tag mTag;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColorCount() {
        return colorCount;
    }

    public Tag getmTag() {
        return mTag;
    }

    public void setmTag(Tag mTag) {
        this.mTag = mTag;
    }
}
