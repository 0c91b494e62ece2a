// Stand-in for MPAndroidChart's LineChart: joins the entries with line segments and marks each with a circle (see Chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, int width, int height) {
        float[] b = bounds();
        for (ILineDataSet s : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            Entry last = null;
            for (Entry e : set.getValues()) {
                mPaint.setColor(set.getColor(0));
                // Line width and circle radius are simply doubled here, not converted from dp to
                // pixels as the library does.
                mPaint.setStrokeWidth(set.getLineWidth() * 2f);
                if (last != null) {
                    canvas.drawLine(px(last.getX(), b, width), py(last.getY(), b, height),
                            px(e.getX(), b, width), py(e.getY(), b, height), mPaint);
                }
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX(), b, width), py(e.getY(), b, height), set.getCircleRadius() * 2f, mPaint);
                last = e;
            }
        }
        drawXLabels(canvas, b, width, height);
    }
}
