// Stand-in for MPAndroidChart's PieChart: draws each PieEntry as an arc sized by its share of the total, with its label (see Chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private float mRotationAngle;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
    }

    /**
     * Empty, so wedges are always drawn solid, whereas the library cuts a centre hole by default.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelTextSize(float size) {
        mPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void drawData(Canvas canvas, int width, int height) {
        PieDataSet set = (PieDataSet) mData.getDataSet();
        float total = 0f;
        for (PieEntry e : set.getValues()) {
            total += e.getValue();
        }
        if (total <= 0f) {
            return;
        }
        float r = Math.min(width, height) / 2f;
        RectF oval = new RectF(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r);
        float start = mRotationAngle;
        for (int i = 0; i < set.getValues().size(); i++) {
            PieEntry e = set.getValues().get(i);
            float sweep = e.getValue() / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, mPaint);
            double mid = Math.toRadians(start + sweep / 2f);
            mPaint.setColor(mData.getValueTextColor());
            // The label shows the value cut to an int even if percent values were asked for,
            // unlike the library.
            canvas.drawText(e.getLabel() + " " + (int) e.getValue(), width / 2f + (float) Math.cos(mid) * r / 2f,
                    height / 2f + (float) Math.sin(mid) * r / 2f, mPaint);
            start += sweep;
        }
    }
}
