// Stand-in for the AMap map SDK (com.amap.api.maps): the served map needs native code, so this is a
// plain map view with the members the app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.Locale;

/**
 * A plain map view: a light ground with a grid, a pin at the centre and the centre's coordinates.
 * Dragging it moves the centre (at the scale of the zoom level); letting go ends the camera change.
 * The camera is kept across re-creation through onSaveInstanceState / onCreate.
 */
public class MapView extends View {

    private static final String KEY_LATITUDE = "amap.camera.latitude";
    private static final String KEY_LONGITUDE = "amap.camera.longitude";
    private static final String KEY_ZOOM = "amap.camera.zoom";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LATITUDE)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE));
            map.setCamera(new CameraPosition(target, savedInstanceState.getFloat(KEY_ZOOM)), true);
        }
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing runs in the background of the plain map, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing runs in the background of the plain map, so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition position = map.getCameraPosition();
        outState.putDouble(KEY_LATITUDE, position.target.latitude);
        outState.putDouble(KEY_LONGITUDE, position.target.longitude);
        outState.putFloat(KEY_ZOOM, position.zoom);
    }

    /** The plain map holds nothing to release. */
    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.parseColor("#EEEBE3"));
        paint.setColor(Color.parseColor("#D6D2C8"));
        paint.setStrokeWidth(density);
        float step = 48 * density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setColor(Color.parseColor("#E5484D"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 8 * density, paint);
        LatLng target = map.getCameraPosition().target;
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(12 * density);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", target.latitude, target.longitude),
                8 * density, getHeight() - 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                CameraPosition position = map.getCameraPosition();
                // Metres per pixel at this zoom (256 dp tiles of a Web Mercator map).
                double metresPerPixel = 156543.034 * Math.cos(Math.toRadians(position.target.latitude))
                        / Math.pow(2, position.zoom) / getResources().getDisplayMetrics().density;
                double north = (event.getY() - lastY) * metresPerPixel;
                double east = -(event.getX() - lastX) * metresPerPixel;
                LatLng target = new LatLng(position.target.latitude + north / 111320,
                        position.target.longitude + east / (111320 * Math.cos(Math.toRadians(position.target.latitude))));
                lastX = event.getX();
                lastY = event.getY();
                dragged = true;
                map.setCamera(new CameraPosition(target, position.zoom), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a drag leaves the camera where it is.
                if (dragged) {
                    map.finishCameraChange();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
