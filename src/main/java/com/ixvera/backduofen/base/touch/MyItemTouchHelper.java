/*
 * The helper builds its own MyItemTouchHelpCallback from the listener and keeps it, so
 * setDragEnable can switch long-press dragging after construction. Swiping stays at the callback's
 * default of off, because nothing here calls setSwipeEnable.
 */
package com.ixvera.backduofen.base.touch;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper over MyItemTouchHelpCallback: rows dragged (long press) and swiped as enabled.
 */
public class MyItemTouchHelper extends ItemTouchHelper {
    private final MyItemTouchHelpCallback callback;

    public MyItemTouchHelper(MyItemTouchHelpCallback.OnItemTouchCallbackListener listener) {
        this(new MyItemTouchHelpCallback(listener));
    }

    private MyItemTouchHelper(MyItemTouchHelpCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setDragEnable(boolean canDrag) {
        callback.setDragEnable(canDrag);
    }
}
