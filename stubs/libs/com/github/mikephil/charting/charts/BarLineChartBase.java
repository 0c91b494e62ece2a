// Stand-in for MPAndroidChart's BarLineChartBase: holds the axes; see Chart for how the stand-in works.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    /** The largest y of all entries, and the x range, used to scale shapes into the view. */
    protected float[] bounds() {
        float maxY = 0f, minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                maxY = Math.max(maxY, e.getY());
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        if (minX > maxX) {
            minX = maxX = 0f;
        }
        // The y range always starts at the left axis minimum, which is 0 here unless set, while
        // the library fits it to the data by default.
        maxY = maxY <= mAxisLeft.getAxisMinimum() ? mAxisLeft.getAxisMinimum() + 1f : maxY;
        return new float[]{minX - 1f, maxX + 1f, mAxisLeft.getAxisMinimum(), maxY * (1f + mAxisLeft.getSpaceTop() / 100f)};
    }

    protected float px(float x, float[] b, int width) {
        return (x - b[0]) / (b[1] - b[0]) * width;
    }

    protected float py(float y, float[] b, int height) {
        return height - (y - b[2]) / (b[3] - b[2]) * height;
    }

    /** Writes the x-axis label of each whole x position along the bottom. */
    protected void drawXLabels(Canvas canvas, float[] b, int width, int height) {
        // No labels are drawn without a formatter, whereas the library falls back to a default
        // formatter that prints the numbers.
        if (mXAxis.getValueFormatter() == null) {
            return;
        }
        mPaint.setColor(mXAxis.getTextColor());
        for (int x = (int) Math.ceil(b[0]); x <= b[1]; x++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(x, mXAxis);
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, px(x, b, width), height - 4f, mPaint);
            }
        }
    }
}
