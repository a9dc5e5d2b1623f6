package com.ixvera.backduofen.base.widget.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * One element of the poster: its content drawn through a matrix that holds where it is, how much
 * it is scaled and how far it is turned. url and urlId name the file or font it came from.
 */
public abstract class Sticker {
    public String url = "";
    public String urlId = "";
    public int type;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private int stickerTag;

    public abstract Drawable getDrawable();

    /** Width and height before the matrix. */
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public float getCurrentScale() {
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Degrees, clockwise on the screen. */
    public float getCurrentAngle() {
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public float getCurrentWidth() {
        return getWidth() * getCurrentScale();
    }

    public float getCurrentHeight() {
        return getHeight() * getCurrentScale();
    }

    public PointF getCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Where a corner of the content (0 top left, 1 top right, 2 bottom right, 3 bottom left) is now. */
    public PointF getCorner(int corner) {
        float[] point = {corner == 1 || corner == 2 ? getWidth() : 0, corner >= 2 ? getHeight() : 0};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the point (in the view's coordinates) lies on the content, turned and scaled as it is. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public int getStickerTag() {
        return stickerTag;
    }

    public void setStickerTag(int stickerTag) {
        this.stickerTag = stickerTag;
    }
}
