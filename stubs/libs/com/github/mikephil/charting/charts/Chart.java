// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x), which the registry does not serve.
// A chart keeps the data, axes and legend the app hands it and draws each bar, line point or slice
// as a plain shape on the Canvas; zoom, touch and animation settings are accepted and not acted on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(24f);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setExtraRightOffset(float offset) {
    }

    /**
     * No animation here: one redraw, where MPAndroidChart animates.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis, com.github.mikephil.charting.animation.Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null data draws nothing; MPAndroidChart shows a no-data text.
        if (mData != null && getWidth() > 0 && getHeight() > 0) {
            drawData(canvas, getWidth(), getHeight());
        }
    }

    protected abstract void drawData(Canvas canvas, int width, int height);
}
