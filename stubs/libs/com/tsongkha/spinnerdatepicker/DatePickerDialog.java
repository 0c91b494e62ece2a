/* Stand-in for SpinnerDatePicker (see DatePicker): an AlertDialog holding the picker; OK reports the picked date. */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An AlertDialog around the framework picker whose OK button reports the year, zero-based month
 * and day to the callback.
 */
public class DatePickerDialog extends AlertDialog {
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;

    DatePickerDialog(Context context, DatePicker picker, OnDateSetListener callback) {
        super(context);
        this.picker = picker;
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface d, int which) -> {
            if (callback != null) callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface d, int which) -> d.cancel());
    }

    public DatePicker getDatePicker() {
        return picker;
    }
}
