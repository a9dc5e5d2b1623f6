package com.ixvera.backduofen.base.nfc.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.DeviceInfo;

/**
 * Shows an image (fit into the view) with a crop frame over it: drag inside the frame to move
 * it, drag a corner to resize it. The frame starts as the largest one of the bound display's
 * proportions (the whole image when no display is bound). getCroppedImage() gives the part of
 * the image inside the frame, at the image's own resolution.
 */
public class CropImageView extends ImageView {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint();
    private final float mDensity;
    private RectF mCropRect;
    private int mMode = NONE;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * mDensity);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mCropRect = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCropRect = null;
    }

    /**
     * Where the image lies in the view.
     */
    private RectF imageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private RectF cropRect() {
        if (mCropRect == null && getDrawable() != null && getWidth() > 0) {
            RectF image = imageRect();
            mCropRect = new RectF(image);
            DeviceInfo info = BaseApplication.getDeviceInfo();
            if (info != null && info.getWidth() > 0 && info.getHeight() > 0) {
                float ratio = (float) info.getWidth() / info.getHeight();
                float w = image.width();
                float h = w / ratio;
                if (h > image.height()) {
                    h = image.height();
                    w = h * ratio;
                }
                mCropRect.set(image.centerX() - w / 2, image.centerY() - h / 2,
                        image.centerX() + w / 2, image.centerY() + h / 2);
            }
        }
        return mCropRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF crop = cropRect();
        if (crop == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), crop.top, mShadePaint);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, mShadePaint);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, mShadePaint);
        canvas.drawRect(crop, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF crop = cropRect();
        if (crop == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touch = 24 * mDensity;
                if (near(x, y, crop.left, crop.top, touch)) {
                    mMode = LEFT_TOP;
                } else if (near(x, y, crop.right, crop.top, touch)) {
                    mMode = RIGHT_TOP;
                } else if (near(x, y, crop.left, crop.bottom, touch)) {
                    mMode = LEFT_BOTTOM;
                } else if (near(x, y, crop.right, crop.bottom, touch)) {
                    mMode = RIGHT_BOTTOM;
                } else if (crop.contains(x, y)) {
                    mMode = MOVE;
                } else {
                    mMode = NONE;
                }
                mLastX = x;
                mLastY = y;
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                change(crop, x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static boolean near(float x, float y, float px, float py, float distance) {
        return Math.abs(x - px) <= distance && Math.abs(y - py) <= distance;
    }

    /**
     * Moves the frame or one of its corners by dx, dy, keeping it inside the image and at least
     * 48dp on each side.
     */
    private void change(RectF crop, float dx, float dy) {
        RectF image = imageRect();
        float min = Math.min(48 * mDensity, Math.min(image.width(), image.height()));
        if (mMode == MOVE) {
            dx = Math.max(image.left - crop.left, Math.min(image.right - crop.right, dx));
            dy = Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        if (mMode == LEFT_TOP || mMode == LEFT_BOTTOM) {
            crop.left = Math.max(image.left, Math.min(crop.right - min, crop.left + dx));
        } else if (mMode == RIGHT_TOP || mMode == RIGHT_BOTTOM) {
            crop.right = Math.min(image.right, Math.max(crop.left + min, crop.right + dx));
        }
        if (mMode == LEFT_TOP || mMode == RIGHT_TOP) {
            crop.top = Math.max(image.top, Math.min(crop.bottom - min, crop.top + dy));
        } else if (mMode == LEFT_BOTTOM || mMode == RIGHT_BOTTOM) {
            crop.bottom = Math.min(image.bottom, Math.max(crop.top + min, crop.bottom + dy));
        }
    }

    /**
     * The part of the image inside the frame, or null while no image is shown.
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        RectF crop = cropRect();
        if (drawable == null || crop == null) {
            return null;
        }
        Bitmap source;
        if (drawable instanceof BitmapDrawable) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.draw(new Canvas(source));
        }
        // From the view back into the drawable, then into the bitmap's own pixels.
        RectF rect = new RectF(crop);
        rect.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(rect);
        float sx = (float) source.getWidth() / drawable.getIntrinsicWidth();
        float sy = (float) source.getHeight() / drawable.getIntrinsicHeight();
        int left = Math.max(0, Math.round(rect.left * sx));
        int top = Math.max(0, Math.round(rect.top * sy));
        int right = Math.min(source.getWidth(), Math.round(rect.right * sx));
        int bottom = Math.min(source.getHeight(), Math.round(rect.bottom * sy));
        return Bitmap.createBitmap(source, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }
}
