// Stand-in for the AMap map SDK (com.amap.api.maps): the served map needs native code, so this is a
// plain map view with the members the app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * A change of the camera: a new centre, a new zoom level, or both. Made by CameraUpdateFactory.
 */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
