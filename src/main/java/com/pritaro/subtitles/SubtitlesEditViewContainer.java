/*
 * Hosts stacked sticker layers for subtitle editing, one full-size StickerView per sticker. Every
 * add, echo, copy, replace and edit method follows the same path. It builds a DrawableSticker,
 * either at once for text or inside a Glide callback for images, then hides borders on registered
 * views and attaches the new view. A post() runnable then gives the sticker and its view the next
 * stickerTag and records them in stickers and stickerViews. The tag counter and those two lists
 * are the shared state, and the tag lookups scan them. Because registration is deferred, a new
 * view has no tag and cannot be found until its runnable runs, so callers needing the view should
 * wait for the LoadViwSuccess callback where one is offered.
 */
package com.pritaro.subtitles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixvera.backduofen.base.widget.sticker.DrawableSticker;
import com.ixvera.backduofen.base.widget.sticker.Sticker;
import com.ixvera.backduofen.base.widget.sticker.StickerView;
import com.ixvera.backduofen.base.widget.sticker.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are drawn in child order, so a later or lower-indexed insert decides which layer
 * appears on top; each child fills the container through MATCH_PARENT layout params.
 */
public class SubtitlesEditViewContainer extends AbsoluteLayout {
    private Sticker currentSticker;//当前选中的贴纸
    /**
     * Only ever incremented, once per registered sticker, so no two layers registered by this
     * container share a tag; the first gets 0.
     */
    public int stickerTag = 0;//  此处给贴纸设置标志 方便回显 及 添加贴纸
    /**
     * Filled in registration order inside the posted runnables, so it can trail the real child
     * list until those runnables have run.
     */
    public List<Sticker> stickers = new ArrayList<>();
    /**
     * Plain adds append, while replaceSticker and editTextStickerView insert at indexPosition, the
     * same index they use for addView, to mirror the child order.
     */
    public List<StickerView> stickerViews = new ArrayList<>();

    public SubtitlesEditViewContainer(Context context) {
        this(context, null);
    }

    public SubtitlesEditViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitlesEditViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Multiplies by display density and rounds to nearest, e.g. 10dp at density 2.75 gives 27.5,
     * rounded to 28.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    /**
     * Divides by display density, adds 0.5 and truncates, so positive values round half up, e.g.
     * 65 at density 3.0 gives 21.67 + 0.5, truncated to 22.
     */
    public static int px2sp(Context context, float parameterValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (parameterValue / scale + 0.5F);
    }

    //隐藏边框
    public void hideAllStickerBorders() {
        // Touches registered views only, so a view still waiting for its post() runnable is not in
        // the list and keeps whatever border state it has.
        for (int i = 0; i < stickerViews.size(); i++) {
            StickerView stickerView = stickerViews.get(i);
            stickerView.setIsShowBorderAndIcons(false);
        }
    }

    /**
     * Linear scan returning the first view with a matching tag, or null if none matches, which
     * includes a view attached but not yet registered.
     */
    public StickerView getStickerViewByTag(int sticker) {
        for (int i = 0; i < stickerViews.size(); i++) {
            StickerView stickerView = stickerViews.get(i);
            if(stickerView.getStickerTag()==sticker){
                return stickerView;
            }
        }
        return null;
    }
    /**
     * Same scan over stickers; both the sticker and its view get the tag in one runnable, so for a
     * registered layer both lookups agree.
     */
    public Sticker getStickerByTag(int sticker) {
        for (int i = 0; i < stickers.size(); i++) {
            Sticker stickerView = stickers.get(i);
            if(stickerView.getStickerTag()==sticker){
                return stickerView;
            }
        }
        return null;
    }


    //添加普通贴纸
    public void addViewSticker(final Activity activity, final String url, final String sucaiId, final int x, final int y, final int imgHeight, final int imgWidth, final StickerView.OnStickerOperationListener onStickerOperationListener) {
        // The method returns before the layer exists; everything below runs when Glide delivers
        // the drawable, and since only onResourceReady is overridden, a failed load adds nothing.
        Glide.with(getContext()).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                final StickerView stickerView = new StickerView(activity);
                DrawableSticker sticker = new DrawableSticker(resource, imgWidth, imgHeight);
                sticker.url = url;
                sticker.urlId = sucaiId;
                stickerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Rotation is fixed at 0 here, whereas the echo variants pass a saved angle.
                stickerView.move(sticker, x, y, 0);
                stickerView.setOnStickerOperationListener(onStickerOperationListener);
                hideAllStickerBorders();
                addView(stickerView);
                // stickerTag is read when the runnable runs, not when the method was called, so
                // two quick adds are tagged in the order their runnables execute; the sticker is
                // taken back from the view with getSticker().
                stickerView.post(() -> {
                    //设置贴纸标志
                    Sticker sticker1 = stickerView.getSticker();
                    sticker1.setStickerTag(stickerTag);
                    stickerView.setStickerTag(stickerTag);
                    stickers.add(sticker1);
                    // Post-increment: the sticker just registered keeps the old value, e.g. tag 4
                    // is stored and the counter becomes 5.
                    stickerTag = stickerTag + 1;
                    stickerViews.add(stickerView);
                });

            }
        });
    }

    //添加文字贴纸
    public void addViewStickerText(final Activity activity, final String strText, final int color, final String storkColor, final int x, final int y, final StickerView.OnStickerOperationListener onStickerOperationListener) {
        // Built synchronously, so unlike image adds the view is attached before the method
        // returns, though it is still untagged until the posted runnable runs.
        TextDrawable tex = new TextDrawable(activity);
        tex.setText(strText);
        tex.setTextColor(storkColor);
        tex.setTextSize(25F);
        final StickerView stickerView = new StickerView(activity);
        DrawableSticker sticker = new DrawableSticker(tex);
        stickerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerView.move(sticker, x, y, 0);
        stickerView.setOnStickerOperationListener(onStickerOperationListener);
        hideAllStickerBorders();
        addView(stickerView);
        // No callback is taken here, so callers can only find this layer afterwards through the
        // tag lookups.
        stickerView.post(() -> {
            //设置贴纸标志
            Sticker sticker1 = stickerView.getSticker();
            sticker1.setStickerTag(stickerTag);
            stickerView.setStickerTag(stickerTag);
            stickers.add(sticker1);
            stickerTag = stickerTag + 1;
            stickerViews.add(stickerView);
        });
    }

    //复制贴纸
    public void copyStickerView(Activity activity
            , Sticker o, int matrixIndex, int editIndex, float rotation,
                                LoadViwSuccess loadViwSuccess,
                                StickerView.OnStickerOperationListener onStickerOperationListener) {
        // Copies sticker o into a new layer: a text drawable is rebuilt as a new TextDrawable,
        // while any other drawable object is handed unchanged to the new sticker.
        final StickerView stickerView = new StickerView(activity);
        Drawable d = o.getDrawable();
        Drawable drawableNew = d;
        if (d instanceof TextDrawable) {
            String testData = ((TextDrawable) d).getText().toString();
            // Multiplies by the source's current scale so the copy keeps its displayed size, e.g.
            // size 50 at scale 1.5 gives 75, which px2sp at density 3.0 turns into (int)(25 + 0.5)
            // = 25.
            float textSize = ((TextDrawable) d).getTextSize() * o.getCurrentScale();
            int color = ((TextDrawable) d).getTextColor();
            Typeface typeface = ((TextDrawable) d).getTypeface();
            //重新实例化一个文字贴纸
            drawableNew = new TextDrawable(activity);
            // 1.设置内容
            ((TextDrawable) drawableNew).setText(testData);
            // 2.设置颜色
            ((TextDrawable) drawableNew).setTextColor(color);
            // 3.设置字号
            ((TextDrawable) drawableNew).setTextSize(px2sp(activity, textSize));
            //设置字体样式
            ((TextDrawable) drawableNew).setTypeface(typeface);
        }
        o.getCurrentWidth();
        o.getCurrentHeight();
        // Width and height come from o's current size, truncated to int, so a fractional size like
        // 120.9 becomes 120.
        DrawableSticker sticker = new DrawableSticker(drawableNew, (int) o.getCurrentWidth(), (int) o.getCurrentHeight());
        sticker.urlId = o.urlId;
        sticker.url = o.url;
        sticker.type = o.type;
        // 复制多图列表
        if (o instanceof DrawableSticker) {
            if (((DrawableSticker) o).getDrawables() != null) {
                List<String> drawables = ((DrawableSticker) o).getDrawables();
                sticker.setDrawables(activity, drawables);
            }
        }
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        stickerView.setLayoutParams(params);
        // matrixIndex, editIndex and rotation go to move in the same argument slots the other
        // methods fill with x, y and angle.
        stickerView.move(sticker, matrixIndex, editIndex, rotation);
        stickerView.setOnStickerOperationListener(onStickerOperationListener);
        hideAllStickerBorders();
        addView(stickerView);
        stickerView.post(() -> {
            //设置贴纸标志
            Sticker sticker1 = stickerView.getSticker();
            sticker1.setStickerTag(stickerTag);
            stickerView.setStickerTag(stickerTag);
            stickers.add(sticker1);
            stickerTag = stickerTag + 1;
            // success runs before stickerViews.add, so inside the callback the new view is tagged
            // and in stickers, but getStickerViewByTag still returns null for it.
            loadViwSuccess.success(stickerView);
            stickerViews.add(stickerView);
        });
    }

    //在指定位置替换贴纸
    public void replaceSticker(final Activity activity
            , Sticker o,
                               Drawable drawable, final int matrixIndex, final int editIndex, final float rotation, final String url, final String urlId, int indexPosition,
                               LoadViwSuccess loadViwSuccess,
                               final StickerView.OnStickerOperationListener onStickerOperationListener) {
        // o supplies only the size; nothing here detaches or unregisters o's view, so the caller
        // must remove the old layer if it should disappear.
        final StickerView stickerView = new StickerView(activity);
        o.getCurrentWidth();
        o.getCurrentHeight();
        DrawableSticker sticker = new DrawableSticker(drawable, (int) o.getCurrentWidth(), (int) o.getCurrentHeight());
        sticker.urlId = urlId;
        sticker.url = url;
        // Type is set to 2 for every replacement, whatever type o had.
        sticker.type = 2;

        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        stickerView.setLayoutParams(params);
        stickerView.move(sticker, matrixIndex, editIndex, rotation);
        stickerView.setOnStickerOperationListener(onStickerOperationListener);
        hideAllStickerBorders();
        // An indexPosition of -1 makes addView append; any other value outside 0..childCount makes
        // addView throw.
        addView(stickerView, indexPosition);
        stickerView.post(() -> {
            //设置贴纸标志
            Sticker sticker1 = stickerView.getSticker();
            sticker1.setStickerTag(stickerTag);
            stickerView.setStickerTag(stickerTag);
            stickers.add(sticker1);
            stickerTag = stickerTag + 1;
            loadViwSuccess.success(stickerView);
            // ArrayList.add with an index throws for a negative value, including -1, or one above
            // the list size; this happens inside the runnable, after success has already been
            // called.
            stickerViews.add(indexPosition, stickerView);
        });
    }

    /**
     * Restores a saved text layer from its text, color, size, typeface, position and rotation.
     * Once registered, it is shown selected and gets the saved flags, where only the value 1 turns
     * fixed or locked on.
     */
    public void echoTextStickerView(Activity activity, String str, Object color, float rotation, int textSize, int x, int y, String url, Typeface typeface, String urlId, final int isDisableOperation, final int isLocked,
                                    LoadViwSuccess loadViwSuccess,
                                    final StickerView.OnStickerOperationListener onStickerOperationListener) {
        TextDrawable tex = new TextDrawable(activity);
        // 1.设置内容
        tex.setText(str);
        // 2.设置颜色
        tex.setTextColor(color);
        // 3.设置字号
        tex.setTextSize(textSize);
        //设置字体样式
        tex.setTypeface(typeface);
        final StickerView stickerView = new StickerView(activity);
        DrawableSticker sticker = new DrawableSticker(tex);
        stickerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sticker.url = url;
        sticker.urlId = urlId;
        stickerView.move(sticker, x, y, rotation);
        stickerView.setOnStickerOperationListener(onStickerOperationListener);
        hideAllStickerBorders();
        addView(stickerView);
        stickerView.post(() -> {
            //设置贴纸标志
            Sticker sticker1 = stickerView.getSticker();
            sticker1.setStickerTag(stickerTag);
            stickerView.setStickerTag(stickerTag);
            stickers.add(sticker1);
            stickerTag = stickerTag + 1;
            stickerViews.add(stickerView);
            // Restored layers end up showing border and icons; the next add hides them again
            // through hideAllStickerBorders once they are registered.
            stickerView.setIsShowBorderAndIcons(true);
            // Any value other than 1, such as 0, leaves the view as it was constructed.
            if (isDisableOperation == 1) {
                stickerView.setFixed(true);
            }
            if (isLocked == 1) {
                stickerView.setLocked(true);
            }
            // Called last, after tag, list registration and flags, so the caller receives a fully
            // set-up view.
            loadViwSuccess.success(stickerView);
        });
    }
    /**
     * Works like echoTextStickerView but inserts at indexPosition in both the child list and
     * stickerViews, so a rebuilt text layer can take another layer's stacking place; the layer
     * already there is not removed.
     */
    public void editTextStickerView(Activity activity, String str, Object color, float rotation, int textSize, int x, int y, String url, Typeface typeface, String urlId, final int isDisableOperation, final int isLocked,int indexPosition,
                                    LoadViwSuccess loadViwSuccess,
                                    final StickerView.OnStickerOperationListener onStickerOperationListener) {
        TextDrawable tex = new TextDrawable(activity);
        // 1.设置内容
        tex.setText(str);
        // 2.设置颜色
        tex.setTextColor(color);
        // 3.设置字号
        tex.setTextSize(textSize);
        //设置字体样式
        tex.setTypeface(typeface);
        final StickerView stickerView = new StickerView(activity);
        DrawableSticker sticker = new DrawableSticker(tex);
        stickerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sticker.url = url;
        sticker.urlId = urlId;
        stickerView.move(sticker, x, y, rotation);
        stickerView.setOnStickerOperationListener(onStickerOperationListener);
        hideAllStickerBorders();
        addView(stickerView,indexPosition);
        stickerView.post(() -> {
            //设置贴纸标志
            Sticker sticker1 = stickerView.getSticker();
            sticker1.setStickerTag(stickerTag);
            stickerView.setStickerTag(stickerTag);
            stickers.add(sticker1);
            stickerTag = stickerTag + 1;
            // The same index rules as replaceSticker apply: a negative indexPosition, or one above
            // the list size, throws here inside the runnable.
            stickerViews.add(indexPosition,stickerView);
            stickerView.setIsShowBorderAndIcons(true);
            if (isDisableOperation == 1) {
                stickerView.setFixed(true);
            }
            if (isLocked == 1) {
                stickerView.setLocked(true);
            }
            loadViwSuccess.success(stickerView);
        });
    }

    /**
     * Restores a saved image layer once Glide loads url; angle is a string parsed with
     * Float.parseFloat inside the callback, so a non-numeric angle throws there, after loading and
     * before anything is attached.
     */
    public void echoImageStickerView(final Activity activity
            , final String url, final String sucaiId, final int x, final int y, final int imgWidth, final int imgHeight, final String angle, final int isDisableOperation, final int isLocked, final LoadViwSuccess loadViwSuccess, final StickerView.OnStickerOperationListener onStickerOperationListener) {
        Glide.with(activity).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Log.e("tag", "onResourceReady: width " + imgWidth + "  height " + imgHeight);
                final StickerView stickerView = new StickerView(activity);
                // Uses the saved imgWidth and imgHeight rather than leaving the size to the loaded
                // drawable.
                DrawableSticker sticker = new DrawableSticker(resource, imgWidth, imgHeight);
                stickerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                sticker.url = url;
                sticker.urlId = sucaiId;
                stickerView.move(sticker, x, y, Float.parseFloat(angle));
                stickerView.setOnStickerOperationListener(onStickerOperationListener);
                hideAllStickerBorders();
                addView(stickerView);
                stickerView.post(() -> {
                    //设置贴纸标志
                    Sticker sticker1 = stickerView.getSticker();
                    sticker1.setStickerTag(stickerTag);
                    stickerView.setStickerTag(stickerTag);
                    stickers.add(sticker1);
                    stickerTag = stickerTag + 1;
                    stickerView.setIsShowBorderAndIcons(true);
                    stickerViews.add(stickerView);
                    if (isDisableOperation == 1) {
                        stickerView.setFixed(true);
                    }
                    if (isLocked == 1) {
                        stickerView.setLocked(true);
                    }

                    // Runs only after the flags are applied, matching echoTextStickerView.
                    loadViwSuccess.success(stickerView);
                });
            }
        });
    }

    //添加多图贴纸
    public void addViewStickerZip(final Activity activity, final String sucaiId, final List<String> newimages, final String url, final int x, final int y, final String angle, final StickerView.OnStickerOperationListener onStickerOperationListener) {
        // Only the first URL is loaded, to give the sticker its initial drawable; an empty
        // newimages makes get(0) throw before any request starts.
        Glide.with(getContext()).asDrawable().load(newimages.get(0)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                final StickerView stickerView = new StickerView(activity);
                // No size is passed here, unlike echoZipStickerView which passes the saved width
                // and height.
                DrawableSticker sticker = new DrawableSticker(resource);
                // The whole URL list, including the first entry already loaded, is handed to the
                // sticker.
                sticker.setDrawables(activity, newimages);
                stickerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                sticker.url = url;
                sticker.urlId = sucaiId;
                // The angle string is parsed here, so a non-numeric value throws inside the Glide
                // callback and no layer is added.
                stickerView.move(sticker, x, y, Float.parseFloat(angle));
                stickerView.setOnStickerOperationListener(onStickerOperationListener);
                hideAllStickerBorders();
                addView(stickerView);
                stickerView.post(() -> {
                    //设置贴纸标志
                    Sticker sticker1 = stickerView.getSticker();
                    sticker1.setStickerTag(stickerTag);
                    stickerView.setStickerTag(stickerTag);
                    stickers.add(sticker1);
                    stickerTag = stickerTag + 1;
                    stickerViews.add(stickerView);
                });

            }
        });
    }

    /**
     * Restores a saved multi-image layer, combining the first-image load of addViewStickerZip with
     * the saved size, angle and flag handling of echoImageStickerView.
     */
    public void echoZipStickerView(final Activity activity
            , final String sucaiId, final List<String> newimages, final String url, final int x, final int y, final int width, final int height, final String angle, final int isDisableOperation, final int isLocked, final LoadViwSuccess loadViwSuccess, final StickerView.OnStickerOperationListener onStickerOperationListener) {
        Glide.with(activity).asDrawable().load(newimages.get(0)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Log.e("tag", "onResourceReady: width " + width + "  height " + height);
                final StickerView stickerView = new StickerView(activity);
                DrawableSticker sticker = new DrawableSticker(resource, width, height);
                stickerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                sticker.setDrawables(activity, newimages);
                sticker.url = url;
                sticker.urlId = sucaiId;
                stickerView.move(sticker, x, y, Float.parseFloat(angle));
                stickerView.setOnStickerOperationListener(onStickerOperationListener);
                hideAllStickerBorders();
                addView(stickerView);
                stickerView.post(() -> {
                    //设置贴纸标志
                    Sticker sticker1 = stickerView.getSticker();
                    sticker1.setStickerTag(stickerTag);
                    stickerView.setStickerTag(stickerTag);
                    stickers.add(sticker1);
                    stickerTag = stickerTag + 1;
                    stickerView.setIsShowBorderAndIcons(true);
                    stickerViews.add(stickerView);
                    if (isDisableOperation == 1) {
                        stickerView.setFixed(true);
                    }
                    if (isLocked == 1) {
                        stickerView.setLocked(true);
                    }

                    // Invoked after flags are set, so the caller sees the restored view's final
                    // fixed and locked state.
                    loadViwSuccess.success(stickerView);
                });
            }
        });
    }

    /**
     * Receives the new StickerView from inside the post() runnable once its tag is assigned; only
     * the copy, replace, edit and echo methods take one.
     */
    public interface LoadViwSuccess {
        void success(StickerView view);
    }
}
