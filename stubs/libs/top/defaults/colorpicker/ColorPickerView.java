// Replacement for colorpicker (top.defaults.colorpicker), which is not served: written from the app's calls.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour wheel: the hue goes round it, the saturation grows from its white centre out to its
 * rim. Touching it takes the colour under the finger and tells the observers; the alpha stays
 * opaque unless alpha is enabled, when it keeps the initial colour's.
 */
public class ColorPickerView extends View {
    private final Paint wheel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ColorObserver> observers = new ArrayList<>();
    private boolean alphaEnabled = true;
    private int initialColor = Color.WHITE;
    private int color = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3);
    }

    public void setEnabledAlpha(boolean enabled) {
        alphaEnabled = enabled;
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    public void setInitialColor(int color) {
        initialColor = color;
    }

    /** Back to the initial colour, told to the observers as not the user's. */
    public void reset() {
        take(initialColor, false);
    }

    public int getColor() {
        return color;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f * i / 6, 1, 1});
        }
        Shader hue = new SweepGradient(w / 2f, h / 2f, hues, null);
        Shader saturation = new RadialGradient(w / 2f, h / 2f, Math.max(1, radius()), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheel.setShader(new ComposeShader(hue, saturation, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), wheel);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        double a = Math.toRadians(hsv[0]);
        float x = getWidth() / 2f + (float) Math.cos(a) * hsv[1] * radius();
        float y = getHeight() / 2f + (float) Math.sin(a) * hsv[1] * radius();
        marker.setColor(Color.BLACK);
        canvas.drawCircle(x, y, 12, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / Math.max(1, radius()));
        int picked = Color.HSVToColor(alphaEnabled ? Color.alpha(initialColor) : 255, new float[]{hue, saturation, 1});
        take(picked, true);
        return true;
    }

    private void take(int picked, boolean fromUser) {
        color = alphaEnabled ? picked : picked | 0xFF000000;
        for (ColorObserver observer : observers) {
            observer.onColor(color, fromUser, true);
        }
        invalidate();
    }
}
