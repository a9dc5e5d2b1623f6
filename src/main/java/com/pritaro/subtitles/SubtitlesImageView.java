/*
 * A sticker overlay that can be dragged, rotated and resized, and that shows a still image, a GIF
 * or a looping sequence of frames in its content view. init binds the child views and attaches
 * touch listeners to the zoom and rotate handles. The show methods load content with Glide and
 * record type, url and sucaiId. The view does not handle touches itself, so callers drive dragging
 * and tap detection through downEvent, updateViewPosition and down. The lock flag gates every
 * move, rotate and zoom and chooses which handles showOptView displays, while the fixed flag gates
 * the click callbacks.
 */
package com.pritaro.subtitles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pritaro.CustomImageView;

import java.util.List;

/**
 * init must run after the child views exist and before any show method, because every show and
 * handle listener uses the fields it fills. zoom also needs the parent to hand out
 * AbsoluteLayout.LayoutParams.
 */
public class SubtitlesImageView extends ConstraintLayout {

    private final String TAG = getClass().getSimpleName();

    /**
     * 生成的文字的背景
     */
    private View bgView;

    /**
     * 删除按钮
     */
    private View closeView;

    /**
     * 拖动按钮，拉伸
     */
    private ImageView pullView;

    /**
     * 文字内容
     */
    private CustomImageView tvContent;

    private View replaceView;
    private View rotatingView;
    /**
     * When true, dragging, rotating and zooming take effect and the zoom icon is shown. When
     * false, those gestures are ignored and the pull handle shows the lock icon.
     */
    private boolean isLock = true;
    /**
     * Only oneClick and the doubleClick callback check this flag. doubleClick always sets it back
     * to true.
     */
    private boolean isFixed = true;
    /**
     * 文字颜色
     */
    private String colorBbGgRr;
    private View revolve;
    private View center_view;
    private View top_left;
    private View top_right;
    private View bottom_left;
    private View bottom_right;

    public View getCenter_view() {
        return center_view;
    }

    public View getTop_left() {
        return top_left;
    }

    public View getTop_right() {
        return top_right;
    }

    public View getBottom_left() {
        return bottom_left;
    }

    public View getBottom_right() {
        return bottom_right;
    }

    public List<String> getFrameDrawable() {
        return frameDrawable;
    }

    public void setFrameDrawable(List<String> frameDrawable) {
        this.frameDrawable = frameDrawable;
    }

    /**
     * Paths of the frames played in frame mode. The frame timer reads index 0 on its first tick,
     * so the list must not be empty.
     */
    private List<String> frameDrawable;
    private float oldSize;
    /**
     * 1 means a still image, 2 a GIF and 4 a frame sequence. Pending frame loads discard their
     * result once this is no longer 4.
     */
    private int type = 1;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    private AnimationDrawable animationDrawable;

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }


    public CustomImageView getTvContent() {
        return tvContent;
    }

    /**
     * Calls showOptView(true) so the handles and pull icon switch to match the new mode at once.
     */
    public void setLock(boolean lock) {
        isLock = lock;
        showOptView(true);
    }

    public SubtitlesImageView(Context context) {
        this(context, null);

    }

    public SubtitlesImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitlesImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructors do not call this, so the owner must call it once the layout's children are in
     * place. Without it every field below stays null.
     */
    public void init() {
        closeView = findViewById(R.id.iv_close);
        pullView = findViewById(R.id.iv_pull);
        bgView = findViewById(R.id.v_bg);
        tvContent = findViewById(R.id.tv_content);

        replaceView = findViewById(R.id.iv_replace);
        rotatingView = findViewById(R.id.iv_rotating);
        revolve = findViewById(R.id.iv_revolve);
        center_view = findViewById(R.id.center_view);
        top_left = findViewById(R.id.left_top);
        top_right = findViewById(R.id.right_top);
        bottom_left = findViewById(R.id.bottom_left);
        bottom_right = findViewById(R.id.bottom_right);
        // 缩放
        setPullIconView(pullView);
        // 旋转
        setRotatingIconView(revolve);


    }


    public boolean isLock() {
        return isLock;
    }

    /**
     * View position and raw touch point captured by downEvent. updateViewPosition offsets from
     * them.
     */
    float mOriginalX;
    float mOriginalY;
    float mOriginalRawX;
    float mOriginalRawY;


    /**
     * Rotates the whole view by the angle the finger sweeps around a centre point fixed on
     * ACTION_DOWN, added to the rotation the view already had.
     */
    private void setRotatingIconView(View iconView) {
        iconView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e(TAG, "setRotatingIconView: ACTION_DOWN1111");

                    // The rotate and pull listeners share these touch-start fields, and each
                    // overwrites them on its own ACTION_DOWN.
                    oldRawX = event.getRawX();
                    oldRawY = event.getRawY();
                    px = getX();
                    py = getY();
                    pw = getWidth();
                    ph = getHeight();
                    // Keeping the starting rotation makes each drag add to the earlier angle
                    // instead of resetting it.
                    defaultAngle = getRotation();

                    oldDist = spacing(oldRawX - getPivotX(), oldRawY - getY() - (getHeight() * 0.5f));

                    //初始化参数
                    int[] bgLoction = new int[2];
                    bgView.getLocationOnScreen(bgLoction);//获取在整个屏幕内的绝对坐标
                    int[] closeLoction = new int[2];
                    closeView.getLocationOnScreen(closeLoction);
                    int[] pullLoction = new int[2];
                    pullView.getLocationOnScreen(pullLoction);

                    // The centre is the background's screen corner moved by half the close-to-pull
                    // distance toward the pull handle. For example, bg at (100,200), close at
                    // (90,190) and pull at (290,390) give offsets of 100 and 100, so the centre is
                    // (200,300).
                    float maxW = Math.abs(closeLoction[0] - pullLoction[0]);
                    float maxH = Math.abs(closeLoction[1] - pullLoction[1]);
                    float offsetX = maxW * 0.5f;
                    float offsetY = maxH * 0.5f;
                    if (bgLoction[0] < pullLoction[0]) {
                        bgOX = bgLoction[0] + offsetX;
                    } else {
                        bgOX = bgLoction[0] - offsetX;
                    }

                    if (bgLoction[1] < pullLoction[1]) {
                        bgOY = bgLoction[1] + offsetY;
                    } else {
                        bgOY = bgLoction[1] - offsetY;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    Log.e(TAG, "setRotatingIconView: ACTION_MOVE");
                    float a = 0;
                    // 圆心写死
                    a = angleBetweenLines(oldRawX, oldRawY, event.getRawX(), event.getRawY(), bgOX, bgOY) + defaultAngle;
                    Log.e(TAG, "setRotatingIconView: " + a);

                    Log.e(TAG, "setRotatingIconView: " + isLock());
                    Log.e(TAG, "setRotatingIconView: " + tvContent.mCanRotate);
                    // Rotation is applied only while locked, but the angle is still computed.
                    if (isLock()) {
                        setRotation(angleBetweenLines(oldRawX, oldRawY, event.getRawX(), event.getRawY(), bgOX, bgOY) + defaultAngle);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e(TAG, "setRotatingIconView: ACTION_UP");
                    break;
            }
            return true;
        });
    }


    /**
     * Position, size and rotation of this view captured on ACTION_DOWN by either handle listener.
     */
    private float px;
    private float py;
    float defaultAngle;
    float oldDist;//触屏两点间距离
    float scale;
    private float pw;
    private float ph;


    /**
     * Scales the view and its content by the ratio of the finger's distance to the centre view
     * between successive moves, while keeping the view's centre in place.
     */
    public void setPullIconView(View iconView) {
        iconView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    oldRawX = event.getRawX();
                    oldRawY = event.getRawY();
                    px = getX();
                    py = getY();
                    pw = getWidth();
                    ph = getHeight();
                    defaultAngle = getRotation();

                    float v1 = getPivotX();
                    //获取圆心
                    bgPosition = new int[2];
                    // Screen position of center_view, used as the origin for the pinch distance
                    // throughout the drag.
                    center_view.getLocationOnScreen(bgPosition);

                    oldDist = spacing(oldRawX - bgPosition[0], oldRawY - bgPosition[1]);

                    break;
                case MotionEvent.ACTION_MOVE://mode=2
                    //原点到P的距离
                    float newDist = spacing(event.getRawX() - bgPosition[0], event.getRawY() - bgPosition[1]);

                    //缩小的时候,需要算出来 是Y 缩小 还是x 缩小,这里去计算y 轴上的变化
                    if (event.getRawY() > oldRawY && event.getRawX() < oldRawX) {
                        scale = oldDist / newDist;
                        if (oldDist > newDist) {
                            scale = newDist / oldDist;
                        }
                    } else {
                        scale = newDist / oldDist;
                    }
                    if (isLock()) {
                        // Shifts the view by half the size change since ACTION_DOWN so it grows or
                        // shrinks around its centre. For example, pw 200 and a current width of
                        // 220 move X left by 10.
                        setX(px + (pw - getWidth()) * 0.5f);
                        setY(py + (ph - getHeight()) * 0.5f);
                        // A 1-pixel dead zone skips jitter. Resetting oldDist after each step
                        // makes the scales compound: 100→110→121 gives 1.1 twice, so a width of
                        // 200 becomes 220 and then 242.
                        if (newDist > oldDist + 1) {
                            zoom(scale);//缩放
                            oldDist = newDist;
                        }
                        if (newDist < oldDist - 1) {
                            zoom(scale);//缩放
                            oldDist = newDist;
                        }
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * The running frame-sequence timer. Each new show cancels it, and stale load callbacks compare
     * themselves against it.
     */
    private CountDownTimer start;

    /**
     * Plays frameDrawable as a loop by loading one frame through Glide every 30 ms and showing it
     * in the content view, which is stretched to fill this view.
     */
    public void show(Activity activity, String sucaiId, List<String> frameDrawable, String url) {
        Log.e(TAG, "show: " + url);
        type = 4;
        this.url = url;
        this.sucaiId = sucaiId;
        this.frameDrawable = frameDrawable;
        ViewGroup.LayoutParams layoutParams = tvContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tvContent.setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
        // A one-element array so the anonymous callbacks can advance a shared frame counter.
        int[] index = {0};
        if (start != null) {
            start.cancel();
        }
        // Long.MAX_VALUE makes the timer run until it is cancelled, ticking every 30 ms.
        start = new CountDownTimer(Long.MAX_VALUE, 30L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The index advances only when a load finishes, so ticks that fire before then
                // reload the same frame.
                String drawableResPath = frameDrawable.get(index[0]);
                final CountDownTimer timer = this;
                // Below API 17 (JELLY_BEAN_MR1) a tick does nothing, because Activity.isDestroyed
                // is not available there.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(activity).asDrawable().load(drawableResPath).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // Results from a replaced timer, or that arrive after
                                        // switching to still or GIF mode, are dropped so an old
                                        // sequence cannot overwrite newer content.
                                        if (start != timer || type != 4) {
                                            return;
                                        }
                                        tvContent.setImageDrawable(resource);
                                        // The counter wraps back to 0 after the last frame. With 3
                                        // frames it goes 0, 1, 2, 0.
                                        if (index[0] == frameDrawable.size() - 1) {
                                            index[0] = 0;
                                        } else {
                                            index[0]++;
                                        }

                                    }
                                });

                            }
                        });
                    } else {
                        // Stops ticking once the activity is finishing or destroyed, so no more
                        // Glide loads are started for it.
                        cancel();
                    }
                }
            }

            @Override
            public void onFinish() {
                cancel();

            }
        }.start();
    }


    /**
     * Same frame-sequence playback as the four-argument show, but also applies the given rotation
     * first.
     */
    public void show(Activity activity, String sucaiId, List<String> frameDrawable, String url, int width, int height, float rotation) {

        type = 4;
        this.sucaiId = sucaiId;
        this.frameDrawable = frameDrawable;
        this.url = url;
        ViewGroup.LayoutParams layoutParams = tvContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tvContent.setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
        Log.e(TAG, "show: " + url);
        setRotation(rotation);
        int[] index = {0};
        if (start != null) {
            start.cancel();
        }
        start = new CountDownTimer(Long.MAX_VALUE, 30L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String drawableResPath = frameDrawable.get(index[0]);
                final CountDownTimer timer = this;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(activity).asDrawable().load(drawableResPath).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        if (start != timer || type != 4) {
                                            return;
                                        }
                                        tvContent.setImageDrawable(resource);
                                        if (index[0] == frameDrawable.size() - 1) {
                                            index[0] = 0;
                                        } else {
                                            index[0]++;
                                        }

                                    }
                                });

                            }
                        });
                    } else {
                        cancel();
                    }

                }
            }

            @Override
            public void onFinish() {
                cancel();

            }
        }.start();
    }

    /**
     * Shows a single image, or a GIF when the url ends in ".gif" (case-sensitive), after stopping
     * any frame sequence. The type is set to 2 or 1 to match.
     */
    public void show(String sucaiId, String url) {
        Log.e("tag", "show: " + url);
        if (start != null) {
            start.cancel();
        }
        this.url = url;
        this.sucaiId = sucaiId;
        ViewGroup.LayoutParams layoutParams = tvContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tvContent.setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
        if (url.endsWith(".gif")) {
            type = 2;
            Glide.with(this).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    tvContent.setImageDrawable(resource);
                }
            });

        } else {
            type = 1;
            Glide.with(this).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    tvContent.setImageDrawable(resource);
                }

            });

        }

    }

    /**
     * Like show(sucaiId, url) but also applies the rotation. Non-GIF images are drawn with
     * CENTER_CROP once loaded.
     */
    public void show(String sucaiId, String url, int width, int height, float rotation) {
        Log.e("tag", "show: " + url);
        if (start != null) {
            start.cancel();
        }
        this.url = url;
        this.sucaiId = sucaiId;
        ViewGroup.LayoutParams layoutParams = tvContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tvContent.setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
        Log.e(TAG, "show: " + rotation);
        setRotation(rotation);
        if (url.endsWith(".gif")) {
            type = 2;
            Glide.with(this).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    tvContent.setImageDrawable(resource);
                }
            });

        } else {
            type = 1;
            Glide.with(this).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    tvContent.setImageDrawable(resource);
                    tvContent.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }
            });

        }

    }

    /**
     * Swaps the content by url only. It keeps the current sucaiId, layout size and visibility, and
     * stops any frame sequence.
     */
    public void showChange(String sucaiId, String url) {
        Log.e("tag", "show: " + url);
        this.url = url;
        if (start != null) {
            start.cancel();
        }
        if (url.endsWith(".gif")) {
            type = 2;
            Glide.with(this).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    tvContent.setImageDrawable(resource);
                }
            });

        } else {
            type = 1;
            Glide.with(this).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    tvContent.setImageDrawable(resource);
                }
            });

        }

    }

    /**
     * Bounds are inclusive on all four edges, so a point exactly on rect.right counts as inside.
     */
    public static boolean isInRect(final float cx, final float cy, final Rect rect) {
        return cx >= rect.left && cx <= rect.right && cy >= rect.top
                && cy <= rect.bottom;
    }

    /**
     * 点击之后 拖动的 位置x,y
     */
    private float oldRawX;
    private float oldRawY;
    /**
     * Screen coordinates of center_view, set on each pull ACTION_DOWN.
     */
    private int[] bgPosition;
    /**
     * Screen-space rotation centre computed on each rotate ACTION_DOWN.
     */
    private float bgOX;
    private float bgOY;
    /**
     * Created only by setMyClickCallBack, so down fails until that has been called.
     */
    private Handler handler;
    private int clickCount = 0;

    /**
     * Window in milliseconds in which a second tap counts as a double click.
     */
    private static int timeout = 200;
    private MyClickCallBack myClickCallBack;

    /**
     * Must be called before down, oneClick or doubleClick, since those use the handler and the
     * callback it sets.
     */
    public void setMyClickCallBack(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        handler = new Handler();
    }


    /**
     * Returning false leaves touches to the parent, so dragging and taps happen only through
     * downEvent, updateViewPosition and down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void up() {
        Rect rect = new Rect();
        tvContent.getGlobalVisibleRect(rect);

    }

    /**
     * Must be called on the finger's down event before updateViewPosition, so the drag has a
     * starting point.
     */
    public void downEvent(MotionEvent event) {

        changeOriginalTouchParams(event);
    }


    /**
     * Each tap adds to clickCount, and only the runnable from the first tap matters: after 200 ms
     * a count of 1 is a single click and 2 is a double click. A third tap in the window leaves 3,
     * which triggers neither.
     */
    public void down(MotionEvent event) {
        clickCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clickCount == 1) {
//            单击
                    oneClick();
                } else if (clickCount == 2) {
//            双击
                    doubleClick();
                }
                // Drops the runnable posted by the second tap so it cannot fire on a count of 0
                // and misfire.
                handler.removeCallbacksAndMessages(null);
                clickCount = 0;
            }
        }, timeout);


    }

    /**
     * Reports the single tap only when the view is fixed.
     */
    public void oneClick() {

        if (isFixed()) {
            myClickCallBack.oneClick(this);
        }
    }

    /**
     * When not fixed, shows a toast instead of calling back. Either way the view ends up fixed.
     */
    public void doubleClick() {

        if (!isFixed()) {
            Toast.makeText(getContext(), "取消固定", Toast.LENGTH_LONG).show();
        } else {
            myClickCallBack.doubleClick(tvContent);
        }
        isFixed = true;
    }

    /**
     * Moves by the raw finger offset since downEvent. For example, an original X of 100, down at
     * raw 300 and move to raw 350 give X 150.
     */
    public void updateViewPosition(MotionEvent event) {
        // 纯移动
        if (isLock()) {
            setX(mOriginalX + event.getRawX() - mOriginalRawX);
            setY(mOriginalY + event.getRawY() - mOriginalRawY);
        }
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    public String getColorBbGgRr() {
        return colorBbGgRr;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Multiplies the current size of both this view and the content by scale. It is posted to the
     * content view so it reads sizes after the pending layout.
     */
    private void zoom(final float scale) {
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                int width = tvContent.getWidth();
                int height = tvContent.getHeight();
                // Throws ClassCastException unless the parent supplies
                // AbsoluteLayout.LayoutParams.
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();

                // Truncating to int loses up to one pixel per step, and these losses add up over
                // many small zoom steps.
                layoutParams.width = (int) (getWidth() * scale);
                layoutParams.height = (int) (getHeight() * scale);
                setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = tvContent.getLayoutParams();
                layoutParams1.width = (int) (width * scale);
                layoutParams1.height = (int) (height * scale);
                tvContent.setLayoutParams(layoutParams1);
                Log.e(TAG, "run: width " + width + " layoutParams.width  " + layoutParams.width + "  height  " + height + "layoutParams.height " + layoutParams.height);

            }
        });
    }

    /**
     * Euclidean length of the vector (x, y).
     */
    private float spacing(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees from the first point to the second around the centre (nfX, nfY). Java's %
     * keeps the sign, so the result lies between -360 and 360. With centre (0,0), (10,0) then
     * (0,10) gives 90, which is clockwise on screen because y points down.
     */
    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY) {
        float angle1 = (float) Math.atan2(fY - nfY, fX - nfX);

        float angle2 = (float) Math.atan2(sY - nfY, sX - nfX);
        return ((float) Math.toDegrees(angle2 - angle1) % 360);
    }

    public boolean isShow;

    /**
     * When locked, pull, background and rotate handles all follow isShow, with the zoom icon. When
     * unlocked, the background stays visible, the rotate handle is hidden and pull shows the lock
     * icon.
     */
    public void showOptView(boolean isShow) {
        this.isShow = isShow;
        if (isLock) {
            setViewVisible(pullView, isShow);
            setViewVisible(bgView, isShow);
            pullView.setImageResource(R.mipmap.icon_zoom);
            setViewVisible(revolve, isShow);
        } else {
            bgView.setVisibility(VISIBLE);
            pullView.setImageResource(R.mipmap.icon_lock_view);
            // INVISIBLE keeps the handle's layout space, unlike the GONE used by setViewVisible.
            revolve.setVisibility(INVISIBLE);
            setViewVisible(pullView, isShow);
        }

    }

    //文字操作工具
    public void showOptView() {
        // Hides the pull, background and rotate handles regardless of lock state. The close button
        // is not touched.
        isShow = false;
        setViewVisible(pullView, isShow);
        setViewVisible(bgView, isShow);

        setViewVisible(revolve, isShow);

    }

    /**
     * Null views are skipped. Visibility is set only when it differs, and the method returns its
     * visible argument unchanged.
     */
    public static boolean setViewVisible(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                if (v.getVisibility() != View.VISIBLE) {
                    v.setVisibility(View.VISIBLE);
                }
            } else {
                if (v.getVisibility() != View.GONE) {
                    v.setVisibility(View.GONE);
                }
            }
        }
        return visible;
    }

    private String sucaiId = "";

    public String getSucaiId() {
        return sucaiId;
    }

    public void setSucaiId(String sucaiId) {
        this.sucaiId = sucaiId;
    }

    /**
     * Receives taps that pass the fixed check: a single tap gets this view, a double tap gets the
     * content view.
     */
    public interface MyClickCallBack {

        void oneClick(SubtitlesImageView view);

        void doubleClick(CustomImageView textView);
    }
}
