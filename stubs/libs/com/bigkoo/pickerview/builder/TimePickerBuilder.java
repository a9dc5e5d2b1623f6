// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a TimePickerView. type is year, month, day, hour, minute, second. The wheels' own look
 * (text colours, labels, divider) is Android's: those settings are taken and not applied.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final BasePickerView.Settings settings = new BasePickerView.Settings();
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar start;
    private Calendar end;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the hour and minute flags take effect here. The date wheels always show and a seconds
     * wheel never does, unlike the library, which shows one wheel for each true flag.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        settings.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        settings.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        settings.submitColor = color;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        settings.layoutRes = res;
        settings.customListener = customListener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, settings, listener, type, start, end, date);
    }
}
