/*
 * Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker, not served): the framework's
 * DatePicker with its spinners shown and no calendar.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {
    public DatePicker(Context context) {
        super(context);
    }
}
