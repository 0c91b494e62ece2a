// Stand-in for dewinjm's monthyear-picker (not served by the registry): an AlertDialog with two
// framework NumberPickers (month, year), built in code; "OK" hands the chosen year and 0-based month on.
package com.github.dewinjm.monthyearpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

public class MonthYearPickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    final NumberPicker monthPicker;
    final NumberPicker yearPicker;

    MonthYearPickerDialog(Context context, int month, int year, Runnable onOk) {
        super(context);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols().getMonths());
        monthPicker.setValue(month);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(year - 50);
        yearPicker.setMaxValue(year + 50);
        yearPicker.setValue(year);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, w) -> onOk.run());
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, w) -> { });
    }
}
