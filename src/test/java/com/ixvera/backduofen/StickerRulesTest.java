package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixvera.backduofen.base.widget.sticker.DrawableSticker;
import com.ixvera.backduofen.base.widget.sticker.Sticker;
import com.ixvera.backduofen.base.widget.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The canvas's sticker rules: which layer a touch reaches, moving, scaling and turning, lock and fix. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerRulesTest {
    private final FrameLayout canvas = new FrameLayout(RuntimeEnvironment.getApplication());
    private StickerView below, above;
    private Sticker touched;
    private long time = 1000;

    @Before
    public void twoOverlappingStickers() {
        below = add(100, 100);
        above = add(150, 150);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 400);
    }

    /** A 100x100 sticker centred at (x, y) in a view covering the canvas, as the editor adds them. */
    private StickerView add(int x, int y) {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        view.move(new DrawableSticker(new ColorDrawable(Color.RED), 100, 100), x, y, 0);
        view.setOnStickerOperationListener(new Listener());
        canvas.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private class Listener implements StickerView.OnStickerOperationListener {
        public void onStickerAdded(@NonNull Sticker s) { }
        public void onStickerClicked(@NonNull Sticker s) { }
        public void onStickerDeleted(@NonNull Sticker s) { }
        public void onStickerDragFinished(@NonNull Sticker s) { }
        public void onStickerTouchedDown(@NonNull Sticker s) { touched = s; }
        public void onStickerSetTime(@NonNull Sticker s) { }
        public void onStickerZoomFinished(@NonNull Sticker s) { }
        public void onStickerDoubleTapped(@NonNull Sticker s) { }
    }

    /** A finger down at (x0, y0), moved to (x1, y1), lifted; a second a gesture, so none is a double tap. */
    private Sticker drag(float x0, float y0, float x1, float y1) {
        touched = null;
        long t = time += 1000;
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        return touched;
    }

    /** One touch event of the fingers at x0, y0, x1, y1, ...; the finger with id i has index i. */
    private void fingers(int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aTouchReachesTheTopmostStickerUnderItAndMissesPassThrough() {
        assertSame(above.getSticker(), drag(160, 160, 160, 160)); // both lie there: the upper one
        assertSame(below.getSticker(), drag(70, 70, 70, 70)); // only the lower one
        assertNull(drag(300, 300, 300, 300)); // none
    }

    @Test
    public void aFingerMovesItAndTheCornerHandleScalesAndTurnsIt() {
        drag(180, 180, 230, 190);
        assertEquals(new PointF(200, 160), above.getSticker().getCenterPoint());
        above.setIsShowBorderAndIcons(true); // chosen: the handles show
        drag(250, 210, 300, 260); // the bottom right corner, from 50,50 off the centre to 100,100
        assertEquals(2f, above.getSticker().getCurrentScale(), 0.01f);
        assertEquals(200f, above.getSticker().getCurrentWidth(), 0.5f);
        drag(300, 260, 100, 260); // on round to -100,100 off the centre: a quarter turn
        assertEquals(90f, above.getSticker().getCurrentAngle(), 0.5f);
        assertEquals(200, above.getStickerCenterXPos());
        assertEquals(160, above.getStickerCenterYPos());
    }

    @Test
    public void twoFingersScaleItAndTheOneLeftAfterwardsKeepsThatSize() {
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(MotionEvent.ACTION_DOWN, 130, 150);
        fingers(MotionEvent.ACTION_POINTER_DOWN | second, 130, 150, 170, 150);
        fingers(MotionEvent.ACTION_MOVE, 120, 150, 180, 150); // 40 apart, then 60: half as large again
        fingers(MotionEvent.ACTION_POINTER_UP | second, 120, 150, 180, 150);
        fingers(MotionEvent.ACTION_MOVE, 120, 150); // the finger left on it stays put
        assertEquals(1.5f, above.getSticker().getCurrentScale(), 0.01f);
        assertEquals(0f, above.getSticker().getCurrentAngle(), 0.5f);
    }

    @Test
    public void aLockedStickerIsChosenButNotMovedAndAFixedOneLetsTouchesThrough() {
        above.setLocked(true);
        assertSame(above.getSticker(), drag(180, 180, 280, 280));
        assertEquals(new PointF(150, 150), above.getSticker().getCenterPoint());
        above.rotateCurrentSticker(150, 150);
        assertEquals(0f, above.getSticker().getCurrentAngle(), 0.01f);
        above.setLocked(false);
        above.setFixed(true);
        assertSame(below.getSticker(), drag(120, 120, 150, 150)); // on both: the lower one takes it
        assertEquals(new PointF(150, 150), above.getSticker().getCenterPoint());
        assertEquals(new PointF(130, 130), below.getSticker().getCenterPoint());
    }
}
