// Stand-in for the AMap map SDK (com.amap.api.maps): the served map needs native code, so this is a
// plain map view with the members the app calls.
package com.amap.api.maps;

/**
 * The map's controls. The plain map has no zoom buttons, so the setting is only kept.
 */
public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
