// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * One to three linked NumberPickers: the second level shows the list of the first's choice, the
 * third the list of the second's. An item shows as its toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    /**
     * Android NumberPickers, with their text fields blocked from taking focus, stand in for the
     * library's WheelView. An item can be chosen by scrolling but not by typing.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, Settings settings, OnOptionsSelectListener listener) {
        this(context, settings, listener, new LinearLayout(context));
    }

    private OptionsPickerView(Context context, Settings settings, OnOptionsSelectListener listener, LinearLayout row) {
        super(context, settings, "optionspicker", row);
        this.listener = listener;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, before, now) -> fill(1));
        wheels[1].setOnValueChangedListener((picker, before, now) -> fill(2));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        options2 = options2Items;
        options3 = options3Items;
        fill(0);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The library passes the view that was clicked as the last argument, but this stub
            // always passes null.
            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), (View) null);
        }
    }

    /** Shows level's list for the choices above it, from its first item, and the levels below. */
    private void fill(int level) {
        for (int i = level; i < wheels.length; i++) {
            List<T> items = items(i);
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(0, items.size() - 1));
            String[] names = new String[Math.max(1, items.size())];
            for (int j = 0; j < names.length; j++) {
                names[j] = j < items.size() ? String.valueOf(items.get(j)) : "";
            }
            wheel.setDisplayedValues(names);
            wheel.setValue(0);
            wheel.setVisibility(i == 0 || (i == 1 ? options2 : options3) != null ? View.VISIBLE : View.GONE);
        }
    }

    private List<T> items(int level) {
        List<T> items;
        if (level == 0) {
            items = options1;
        } else if (level == 1) {
            items = options2 == null || wheels[0].getValue() >= options2.size() ? null : options2.get(wheels[0].getValue());
        } else {
            List<List<T>> cities = options3 == null || wheels[0].getValue() >= options3.size() ? null : options3.get(wheels[0].getValue());
            items = cities == null || wheels[1].getValue() >= cities.size() ? null : cities.get(wheels[1].getValue());
        }
        return items == null ? Collections.<T>emptyList() : items;
    }
}
