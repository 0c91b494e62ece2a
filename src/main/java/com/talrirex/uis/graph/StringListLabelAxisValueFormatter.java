/*
 * Turns chart axis positions into text labels from a list, treating position 1 as the first label.
 */
package com.talrirex.uis.graph;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class StringListLabelAxisValueFormatter  implements IAxisValueFormatter {

    private ArrayList<String> labelArrayList;

    public StringListLabelAxisValueFormatter(ArrayList<String> labelArrayList) {
        this.labelArrayList = labelArrayList;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Subtracts one and truncates, so axis value 1 gives index 0 and 2.7 gives index 1.
        int index = (int)(value - 1);
        if(index >= 0 && index < labelArrayList.size()){
            return labelArrayList.get(index);
        }else {
            // Positions outside the list, such as 0 or size + 1, get an empty label instead of
            // throwing.
            return "";
        }
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

}
