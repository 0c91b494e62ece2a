// Stand-in for MPAndroidChart's BarChart: draws each BarEntry as a filled rectangle (see Chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, so no shadow is drawn, whereas the library draws a shadow behind each bar when
     * this is enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas, int width, int height) {
        float[] b = bounds();
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half, b, width), py(e.getY(), b, height),
                        px(e.getX() + half, b, width), py(b[2], b, height), mPaint);
            }
        }
        drawXLabels(canvas, b, width, height);
    }
}
