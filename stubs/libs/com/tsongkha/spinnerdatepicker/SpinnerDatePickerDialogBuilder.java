/* Stand-in for SpinnerDatePicker (see DatePicker): builds the dialog with the default, min and max dates. */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

/**
 * Collects settings and builds a spinner-only framework picker, setting min and max before the
 * default date, which starts as today; min and max cover their whole days, from 00:00:00 to
 * 23:59:59. When shown, the title is the default date in the device's date format.
 */
public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int theme;
    private boolean showTitle = true;
    private final Calendar defaultDate = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /** The framework picker always shows the day. */
    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = Calendar.getInstance();
        minDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = Calendar.getInstance();
        maxDate.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
        return this;
    }

    public DatePickerDialog build() {
        DatePicker picker = new DatePicker(theme == 0 ? context : new ContextThemeWrapper(context, theme));
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        if (minDate != null) picker.setMinDate(minDate.getTimeInMillis());
        if (maxDate != null) picker.setMaxDate(maxDate.getTimeInMillis());
        picker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog dialog = new DatePickerDialog(context, picker, callback);
        if (showTitle) dialog.setTitle(android.text.format.DateFormat.getDateFormat(context).format(defaultDate.getTime()));
        return dialog;
    }
}
