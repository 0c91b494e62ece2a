// Stand-in for dewinjm's monthyear-picker (not served by the registry): a DialogFragment showing
// MonthYearPickerDialog; the listener may be set after show(), as the app does.
package com.github.dewinjm.monthyearpicker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class MonthYearPickerDialogFragment extends DialogFragment {
    private MonthYearPickerDialog.OnDateSetListener listener;

    public static MonthYearPickerDialogFragment getInstance(int month, int year) {
        MonthYearPickerDialogFragment fragment = new MonthYearPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("month", month);
        args.putInt("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(MonthYearPickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        MonthYearPickerDialog[] dialog = new MonthYearPickerDialog[1];
        dialog[0] = new MonthYearPickerDialog(requireContext(), args.getInt("month"), args.getInt("year"), () -> {
            if (listener != null) {
                listener.onDateSet(dialog[0].yearPicker.getValue(), dialog[0].monthPicker.getValue());
            }
        });
        return dialog[0];
    }
}
