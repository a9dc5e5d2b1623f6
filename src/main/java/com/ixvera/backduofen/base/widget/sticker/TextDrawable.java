/*
 * Draws multi-line text as a Drawable through one TextPaint. Each setter changes the paint and
 * calls invalidateSelf. The intrinsic size is measured from the text's lines, and draw scales the
 * text so it fills whatever bounds it is given, such as a sticker's width and height.
 */
package com.ixvera.backduofen.base.widget.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * Text as a drawable: one line per line of the text, in a colour, a size (set in dp, read in px)
 * and a typeface; its intrinsic size is the text's.
 */
public class TextDrawable extends Drawable {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CharSequence text = "";
    private int textColor = Color.BLACK;

    public TextDrawable(Context context) {
        // Used to turn sizes in dp into pixels.
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(textColor);
        setTextSize(25F);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    public CharSequence getText() {
        return text;
    }

    /** A colour int, or its text ("#RRGGBB", "#AARRGGBB", the "#" may be left out). */
    public void setTextColor(Object color) {
        if (color instanceof Number) {
            textColor = ((Number) color).intValue();
        } else {
            String value = String.valueOf(color);
            // Adds the "#" when it is missing, so "FF0000" is parsed as "#FF0000".
            textColor = Color.parseColor(value.startsWith("#") ? value : "#" + value);
        }
        paint.setColor(textColor);
        invalidateSelf();
    }

    public int getTextColor() {
        return textColor;
    }

    /** In dp. */
    public void setTextSize(float size) {
        // At density 2, 25 dp becomes 50 px.
        paint.setTextSize(size * density);
        invalidateSelf();
    }

    /** In px. */
    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidateSelf();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    private String[] lines() {
        // A limit of -1 keeps trailing empty strings, so "a\n" is two lines and a trailing newline
        // adds height.
        return text.toString().split("\n", -1);
    }

    @Override
    public int getIntrinsicWidth() {
        // Starting at 1 keeps the width above zero for empty text, so the scale in draw never
        // divides by zero.
        float width = 1;
        for (String line : lines()) {
            width = Math.max(width, paint.measureText(line));
        }
        return (int) Math.ceil(width);
    }

    @Override
    public int getIntrinsicHeight() {
        // Each line takes one font spacing: three lines at 30 px spacing give 90 px.
        return (int) Math.ceil(paint.getFontSpacing() * lines().length);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Stretches the text to the bounds: 200 px of text drawn into 400 px of bounds is scaled
        // by 2.
        canvas.scale(getBounds().width() / (float) getIntrinsicWidth(), getBounds().height() / (float) getIntrinsicHeight());
        // The ascent is negative, so this baseline puts the top of the first line at the top of
        // the bounds.
        float baseline = -paint.ascent();
        for (String line : lines()) {
            canvas.drawText(line, 0, baseline, paint);
            baseline += paint.getFontSpacing();
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
