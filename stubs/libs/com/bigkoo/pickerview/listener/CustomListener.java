// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the inflated custom layout, to hook up its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
