/*
 * Formats chart axis values as whole numbers with "%.0f" in the default locale, so 2.6 shows as 3,
 * and reports zero decimal digits to match.
 */
package com.talrirex.uis.graph;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public class IntegerValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.format(Locale.getDefault(),"%.0f", value);
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
