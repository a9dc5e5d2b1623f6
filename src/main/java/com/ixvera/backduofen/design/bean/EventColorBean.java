package com.ixvera.backduofen.design.bean;

import java.io.Serializable;

/**
 * A colour picked in the text editor's colour tab: a preset's "#RRGGBB" text, or an empty text
 * and the custom colour as an int.
 */
public class EventColorBean implements Serializable {
    public String color;
    public int ColorInt;

    public EventColorBean(String color, int colorInt) {
        this.color = color;
        this.ColorInt = colorInt;
    }
}
