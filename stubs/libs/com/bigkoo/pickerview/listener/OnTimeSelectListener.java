// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The date and time the picker shows when its data is returned. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
