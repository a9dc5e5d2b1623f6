// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Builds an OptionsPickerView: its title bar's texts and colours, or a layout of the caller's. */
public class OptionsPickerBuilder {
    /**
     * In this stub the picker is built from Android NumberPickers rather than the library's own
     * wheels, and only the texts, colours and layout set through this builder reach it.
     */
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final BasePickerView.Settings settings = new BasePickerView.Settings();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        settings.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        settings.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        settings.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        settings.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        settings.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        settings.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        settings.layoutRes = res;
        settings.customListener = customListener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, settings, listener);
    }
}
