package com.ixvera.backduofen.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * Stand-in for the phone's NFC stack under Robolectric (shadow of IsoDep, registered in
 * robolectric.properties): the app's IsoDep on a tag of the EpaperDisplay stand-in carries its
 * commands to that display while it is in the field; a display taken away loses the tag.
 */
@Implements(IsoDep.class)
public class DisplayIsoDep extends ShadowIsoDep {
    private Tag tag;
    private boolean connected;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        EpaperDisplay.reached(tag);
        connected = true;
    }

    @Implementation
    @Override
    protected void close() {
        connected = false;
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        if (!connected) throw new IllegalStateException("Call connect() first!");
        return EpaperDisplay.reached(tag).transceive(data);
    }
}
