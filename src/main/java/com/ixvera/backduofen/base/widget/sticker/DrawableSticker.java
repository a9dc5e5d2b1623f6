package com.ixvera.backduofen.base.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker showing a drawable (an image, a text) at a given size, or the frames of a material,
 * one after another, FRAME_MS each.
 */
public class DrawableSticker extends Sticker {
    public static final int FRAME_MS = 100;
    private final Drawable drawable;
    private final int width;
    private final int height;
    private List<String> drawables;
    private final List<Drawable> frames = new ArrayList<>();

    public DrawableSticker(Drawable drawable) {
        this(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public DrawableSticker(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The frame files of a material; their images are read now. */
    public void setDrawables(Context context, List<String> drawables) {
        this.drawables = drawables;
        frames.clear();
        for (String path : drawables) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                frames.add(new BitmapDrawable(context.getResources(), bitmap));
            }
        }
    }

    /** The frame files, or null for a sticker of one image. */
    public List<String> getDrawables() {
        return drawables;
    }

    public boolean isAnimated() {
        return frames.size() > 1;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable shown = frames.isEmpty() ? drawable
                : frames.get((int) (SystemClock.uptimeMillis() / FRAME_MS % frames.size()));
        canvas.save();
        canvas.concat(getMatrix());
        shown.setBounds(0, 0, width, height);
        shown.draw(canvas);
        canvas.restore();
    }
}
