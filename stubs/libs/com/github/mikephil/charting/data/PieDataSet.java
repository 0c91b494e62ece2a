// Stand-in for MPAndroidChart (not served by the registry): keeps what the app sets; the charts draw from it (see charts/Chart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Both setters here ignore their value; MPAndroidChart stores both.
     */
    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
