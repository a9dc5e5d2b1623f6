/*
 * Holds one Sticker and edits that sticker's own matrix in place. move() places it. onDraw draws
 * it with an optional border and corner icons, and keeps rescheduling itself while an animated
 * DrawableSticker is shown. onTouchEvent runs a small state machine over NONE, DRAG, ZOOM and
 * DELETE. On a down it saves the matrix, the centre, and the finger's distance and angle; each
 * move rebuilds the matrix from that saved state. On up it reports the outcome to the
 * OnStickerOperationListener. Returning false on ACTION_DOWN is what hands a missed touch to the
 * views below.
 */
package com.ixvera.backduofen.base.widget.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * One sticker of the canvas in a view that covers the whole canvas, so the views stack as the
 * layers do. A touch that misses the sticker is left to the layer below; on it, a finger moves the
 * sticker, two fingers (or one on the handle at its bottom right corner) scale and turn it about
 * its centre, and the cross at its top left corner deletes it. A locked sticker can be chosen but
 * not moved; a fixed one lets touches through to the layer below, only a double tap reaches it.
 */
public class StickerView extends View {
    /**
     * Gesture states: NONE after a double tap or between gestures, DELETE when the press began on
     * the cross, ZOOM on the handle or with two fingers, DRAG otherwise.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
    /**
     * Longest gap between two downs on the sticker that still counts as a double tap.
     */
    private static final long DOUBLE_TAP_MS = 300;

    /**
     * Null until move() is called; drawing and touch handling do nothing while it is null.
     */
    private Sticker sticker;
    private OnStickerOperationListener listener;
    private int stickerTag;
    private boolean locked;
    private boolean fixed;
    private boolean showBorderAndIcons;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Icons are drawn at 12 dp and hit-tested at 1.5 times that, 18 dp.
     */
    private final float iconRadius;
    /**
     * How far a finger must travel from its down point before the gesture counts as a move rather
     * than a tap.
     */
    private final int touchSlop;
    /**
     * Matrix saved when a gesture starts; every move resets to it and applies the whole change
     * since then, so changes are not stacked event upon event.
     */
    private final Matrix downMatrix = new Matrix();
    private int mode = NONE;
    private boolean moved;
    /**
     * Time of the last down that reached the sticker, used to detect a double tap.
     */
    private long lastDown;
    private float downX, downY;
    /**
     * Baseline for ZOOM: the distance and angle from the centre to the finger, or between the two
     * fingers.
     */
    private float downDistance, downAngle;
    /**
     * Sticker centre when the gesture started; scaling and rotation are both about this point.
     */
    private PointF pivot = new PointF();

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#313D42"));
        iconPaint.setColor(Color.parseColor("#313D42"));
        iconPaint.setStrokeWidth(2 * density);
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerSetTime(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Puts the sticker in this view with its centre at (x, y), turned by rotation degrees. */
    public void move(Sticker sticker, int x, int y, float rotation) {
        this.sticker = sticker;
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        // Moves the content's centre to (x, y): a 200 by 100 sticker at (500, 400) gets its top
        // left at (400, 350). Rotating about (x, y) then leaves that centre in place.
        matrix.postTranslate(x - sticker.getWidth() / 2f, y - sticker.getHeight() / 2f);
        matrix.postRotate(rotation, x, y);
        invalidate();
    }

    public Sticker getSticker() {
        return sticker;
    }

    public int getStickerTag() {
        return stickerTag;
    }

    public void setStickerTag(int stickerTag) {
        this.stickerTag = stickerTag;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setIsShowBorderAndIcons(boolean show) {
        showBorderAndIcons = show;
        invalidate();
    }

    public int getStickerCenterXPos() {
        // The content centre mapped through the matrix, truncated to whole pixels.
        return (int) sticker.getCenterPoint().x;
    }

    public int getStickerCenterYPos() {
        return (int) sticker.getCenterPoint().y;
    }

    /** Turns the sticker a quarter turn clockwise about (x, y); a locked one stays. */
    public void rotateCurrentSticker(int x, int y) {
        if (locked || sticker == null) {
            return;
        }
        // With the screen's y axis pointing down, a positive postRotate turns clockwise. The pivot
        // is the given point, which need not be the sticker's centre.
        sticker.getMatrix().postRotate(90, x, y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        sticker.draw(canvas);
        if (showBorderAndIcons) {
            // The border joins the four mapped corners, so it follows the sticker's rotation and
            // scale.
            for (int i = 0; i < 4; i++) {
                PointF a = sticker.getCorner(i), b = sticker.getCorner((i + 1) % 4);
                canvas.drawLine(a.x, a.y, b.x, b.y, borderPaint);
            }
            // The cross sits on corner 0 and the handle on corner 2, the same corners onIcon tests
            // in onTouchEvent.
            PointF delete = sticker.getCorner(0), zoom = sticker.getCorner(2);
            canvas.drawCircle(delete.x, delete.y, iconRadius, iconPaint);
            canvas.drawCircle(zoom.x, zoom.y, iconRadius, iconPaint);
        }
        // draw picks the frame from the clock, so redrawing every FRAME_MS keeps an animated
        // sticker playing.
        if (sticker instanceof DrawableSticker && ((DrawableSticker) sticker).isAnimated()) {
            postInvalidateDelayed(DrawableSticker.FRAME_MS);
        }
    }

    private boolean onIcon(int corner, float x, float y) {
        PointF c = sticker.getCorner(corner);
        // Icons can be hit only while they are shown.
        return showBorderAndIcons && Math.hypot(x - c.x, y - c.y) <= iconRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null) {
            // With no sticker, every touch passes to the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                boolean onDelete = onIcon(0, x, y), onZoom = onIcon(2, x, y);
                // The icons are tested besides the content because they sit on corners and reach
                // outside it.
                if (!onDelete && !onZoom && !sticker.contains(x, y)) {
                    return false;
                }
                // Downs at 1000 ms and 1250 ms are 250 ms apart, under 300, so the second is a
                // double tap.
                boolean doubleTap = event.getEventTime() - lastDown < DOUBLE_TAP_MS;
                // This is recorded before the fixed check, so a fixed sticker's first tap arms the
                // double tap even though that touch is passed on.
                lastDown = event.getEventTime();
                if (fixed && !doubleTap) {
                    return false;
                }
                moved = false;
                downX = x;
                downY = y;
                // Saves the state for one-finger zoom: the distance and angle from the centre to
                // the finger.
                downMatrix.set(sticker.getMatrix());
                pivot = sticker.getCenterPoint();
                downDistance = (float) Math.hypot(x - pivot.x, y - pivot.y);
                downAngle = angle(pivot.x, pivot.y, x, y);
                if (doubleTap) {
                    mode = NONE;
                    // Resetting to 0 stops a third quick tap from counting as another double tap.
                    lastDown = 0;
                    if (listener != null) {
                        listener.onStickerDoubleTapped(sticker);
                    }
                    // In NONE the following moves change nothing, and the ACTION_UP still reports
                    // a click if the finger stayed within the slop.
                    return true;
                }
                // The cross takes priority over the handle, and the handle over a plain drag.
                mode = onDelete ? DELETE : onZoom ? ZOOM : DRAG;
                if (listener != null) {
                    listener.onStickerTouchedDown(sticker);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during a drag turns it into a zoom. The saved state is taken
                // again from the current matrix, with the baseline now the spacing and angle
                // between the fingers.
                if (event.getPointerCount() == 2 && mode == DRAG) {
                    mode = ZOOM;
                    downMatrix.set(sticker.getMatrix());
                    pivot = sticker.getCenterPoint();
                    downDistance = spacing(event);
                    downAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // During POINTER_UP the pointer count still includes the lifting finger. The
                // baseline switches to the remaining finger measured from the centre, so a
                // one-finger zoom continues without a jump.
                if (event.getPointerCount() == 2 && mode == ZOOM) {
                    int rest = event.getActionIndex() == 0 ? 1 : 0;
                    downMatrix.set(sticker.getMatrix());
                    pivot = sticker.getCenterPoint();
                    downDistance = (float) Math.hypot(event.getX(rest) - pivot.x, event.getY(rest) - pivot.y);
                    downAngle = angle(pivot.x, pivot.y, event.getX(rest), event.getY(rest));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // x and y are the first pointer's. Any multi-touch move counts as moved straight
                // away.
                if (Math.hypot(x - downX, y - downY) > touchSlop || event.getPointerCount() > 1) {
                    moved = true;
                }
                // A locked sticker ignores moves, and moves within the slop are ignored so a tap
                // does not nudge the sticker.
                if (locked || !moved) {
                    return true;
                }
                Matrix matrix = sticker.getMatrix();
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    // The drag applies the whole offset since the down to the saved matrix.
                    matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    boolean two = event.getPointerCount() > 1;
                    // With one finger the scale follows the distance from the centre: a down at
                    // 100 px that is now 150 px scales by 1.5.
                    float distance = two ? spacing(event) : (float) Math.hypot(x - pivot.x, y - pivot.y);
                    float angle = two ? angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                            : angle(pivot.x, pivot.y, x, y);
                    matrix.set(downMatrix);
                    // The distance is zero when the press began exactly on the centre; scaling is
                    // skipped then.
                    if (downDistance > 0) {
                        matrix.postScale(distance / downDistance, distance / downDistance, pivot.x, pivot.y);
                    }
                    // The angle change since the gesture began, in screen degrees, so positive
                    // turns clockwise.
                    matrix.postRotate(angle - downAngle, pivot.x, pivot.y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // A delete happens only if the finger is released still on the cross.
                    if (mode == DELETE && onIcon(0, x, y)) {
                        listener.onStickerDeleted(sticker);
                    } else if (moved && !locked && mode == DRAG) {
                        listener.onStickerDragFinished(sticker);
                    } else if (moved && !locked && mode == ZOOM) {
                        listener.onStickerZoomFinished(sticker);
                    } else if (!moved) {
                        // Any gesture that never passed the slop counts as a click, including a
                        // press on the cross released away from it.
                        listener.onStickerClicked(sticker);
                    }
                }
                mode = NONE;
                return true;
            default:
                // Other actions are consumed without effect.
                return true;
        }
    }

    private static float spacing(MotionEvent event) {
        // Distance between the first two pointers.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Direction from the first point to the second in degrees, from -180 to 180: from (0, 0)
        // to (0, 10) gives 90, straight down the screen.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
