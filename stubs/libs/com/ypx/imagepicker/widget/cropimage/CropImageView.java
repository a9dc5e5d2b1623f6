// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image under a crop frame of a given ratio (a rectangle or a circle) in the middle of the view,
 * cropMargin from its sides. Once enabled, one finger moves the image, two scale it (up to maxScale
 * times the fit) and, with rotation on, turn it; with bounce on, the image is brought back to cover
 * the frame when the fingers lift. generateCropBitmap gives what lies inside the frame.
 */
public class CropImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final Matrix start = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxScale = 4;
    private boolean rotateEnable;
    private boolean enabled;
    private boolean bounceEnable;
    private int cropMargin;
    private boolean circle;
    private int ratioX = 1, ratioY = 1;
    private boolean editing;
    private float fitScale = 1;
    private float downX, downY, downDistance, downAngle;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setRotateEnable(boolean rotateEnable) {
        this.rotateEnable = rotateEnable;
    }

    public void enable() {
        enabled = true;
    }

    public void setBounceEnable(boolean bounceEnable) {
        this.bounceEnable = bounceEnable;
    }

    public void setCropMargin(int cropMargin) {
        this.cropMargin = cropMargin;
        fit();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setCropRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        fit();
    }

    public boolean isEditing() {
        return editing;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** The frame at its ratio in the middle, and the image scaled to just cover it. */
    private void fit() {
        Drawable d = getDrawable();
        float w = getWidth() - 2f * cropMargin, h = getHeight() - 2f * cropMargin;
        if (w <= 0 || h <= 0) {
            return;
        }
        float fw = Math.min(w, h * ratioX / ratioY), fh = fw * ratioY / ratioX;
        frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            fitScale = Math.max(fw / d.getIntrinsicWidth(), fh / d.getIntrinsicHeight());
            matrix.reset();
            matrix.postScale(fitScale, fitScale);
            matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * fitScale / 2,
                    frame.centerY() - d.getIntrinsicHeight() * fitScale / 2);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circle) {
            outside.addOval(frame, Path.Direction.CW);
        } else {
            outside.addRect(frame, Path.Direction.CW);
        }
        canvas.drawPath(outside, shade);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || getDrawable() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                editing = true;
                start.set(matrix);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                start.set(matrix);
                downX = (event.getX(0) + event.getX(1)) / 2;
                downY = (event.getY(0) + event.getY(1)) / 2;
                downDistance = spacing(event);
                downAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(start);
                if (event.getPointerCount() > 1 && downDistance > 0) {
                    float cx = (event.getX(0) + event.getX(1)) / 2, cy = (event.getY(0) + event.getY(1)) / 2;
                    float scale = spacing(event) / downDistance;
                    float now = scaleOf(start) * scale;
                    if (now > fitScale * maxScale) {
                        scale = fitScale * maxScale / scaleOf(start);
                    }
                    matrix.postScale(scale, scale, downX, downY);
                    if (rotateEnable) {
                        matrix.postRotate(angle(event) - downAngle, downX, downY);
                    }
                    matrix.postTranslate(cx - downX, cy - downY);
                } else if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                start.set(matrix);
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(rest);
                downY = event.getY(rest);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bounceEnable) {
                    bounce();
                }
                editing = false;
                break;
        }
        return true;
    }

    /** Brings the image back so that it covers the whole frame. */
    private void bounce() {
        Drawable d = getDrawable();
        float scale = scaleOf(matrix);
        if (scale < fitScale) {
            matrix.postScale(fitScale / scale, fitScale / scale, frame.centerX(), frame.centerY());
        }
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(image);
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** What lies inside the frame, at the size it has on the screen; outside a circle is transparent. */
    public Bitmap generateCropBitmap() {
        Bitmap out = Bitmap.createBitmap(Math.max(1, (int) frame.width()), Math.max(1, (int) frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        Drawable d = getDrawable();
        if (d != null) {
            d.draw(canvas);
        }
        if (circle) {
            Bitmap round = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            c.drawOval(new RectF(0, 0, out.getWidth(), out.getHeight()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(out, 0, 0, paint);
            return round;
        }
        return out;
    }

    private static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    private static float spacing(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
