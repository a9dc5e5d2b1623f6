// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** The chosen index of each level (0 for a level that is not shown) when the data is returned. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
