// Replacement for Android-PickerView (com.bigkoo.pickerview), which is not served: written from the app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date and time wheels: Android's DatePicker in its spinner form for year, month and day, and a
 * 24-hour TimePicker when hours or minutes are asked for; the range and the first date come from
 * the builder.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public TimePickerView(Context context, Settings settings, OnTimeSelectListener listener, boolean[] type,
                          Calendar start, Calendar end, Calendar date) {
        this(context, settings, listener, new LinearLayout(context), type, start, end, date);
    }

    private TimePickerView(Context context, Settings settings, OnTimeSelectListener listener, LinearLayout row,
                           boolean[] type, Calendar start, Calendar end, Calendar date) {
        super(context, settings, "timepicker", row);
        this.listener = listener;
        Calendar shown = date != null ? date : Calendar.getInstance();
        // Android's spinner DatePicker stands in for the library's separate year, month and day
        // wheels.
        datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        if (start != null) {
            datePicker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            datePicker.setMaxDate(end.getTimeInMillis());
        }
        datePicker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        row.addView(datePicker);
        if (type != null && type.length > 4 && (type[3] || type[4])) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(shown.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(shown.get(Calendar.MINUTE));
            row.addView(timePicker);
        } else {
            timePicker = null;
        }
    }

    @Override
    public void returnData() {
        commitTyped();
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), (View) null);
        }
    }
}
