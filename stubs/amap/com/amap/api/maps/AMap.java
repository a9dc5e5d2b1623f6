// Stand-in for the AMap map SDK (com.amap.api.maps): the served map needs native code, so this is a
// plain map view with the members the app calls.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * The map of a MapView: its camera (centre and zoom) and the camera listener. A move of the
 * camera, by moveCamera or by dragging the view, redraws the view and tells the listener, on the
 * main thread after the call, as the real map does after rendering. The plain map has no layers:
 * the own-location dot and traffic settings are only kept.
 */
public class AMap {

    /** Where a new map looks first: the centre of Beijing, zoom 10, as the real map. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCameraChangeListener onCameraChangeListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = update.zoom != null ? update.zoom : cameraPosition.zoom;
        setCamera(new CameraPosition(target, zoom), true);
    }

    CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Sets the camera, redraws, and tells the listener of the change (and its end when finished). */
    void setCamera(final CameraPosition position, final boolean finished) {
        cameraPosition = position;
        mapView.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    if (finished) {
                        onCameraChangeListener.onCameraChangeFinish(position);
                    }
                }
            }
        });
    }

    /** Tells the listener that a drag has ended where the camera now is. */
    void finishCameraChange() {
        final CameraPosition position = cameraPosition;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }
}
