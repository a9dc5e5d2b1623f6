package com.ixvera.backduofen.design.bean;

import android.content.res.ColorStateList;

/**
 * The text editor's current state, posted on each change so the canvas shows it at once.
 */
public class RefreshFontEvent {
    public String text;
    public EventColorBean colorData;
    public ColorStateList color;
    public TextFontBean textFontBean;
}
