/*
 * Draws a TextView on top of two concentric circles: an outer circle in the stroke colour and an
 * inner one in the solid colour, inset by the stroke width. The setters store the colours and
 * width that the next draw uses.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircularTextView extends TextView {

    /**
     * Both colours stay 0, which is fully transparent, until their setters are called.
     */
    int strokeColor;
    int solidColor;
    private float strokeWidth;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint solidColorPaint = new Paint();
        solidColorPaint.setColor(solidColor);
        solidColorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);


        Paint strokeColorPaint = new Paint();
        strokeColorPaint.setColor(strokeColor);
        strokeColorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();

        // The larger side becomes the diameter. For example, a 40×60 view gives diameter 60 and
        // radius 30, so the inner circle has radius 30 minus strokeWidth.
        int diameter = ((h > w) ? h : w);
        int radius = diameter / 2;

        this.setHeight(diameter);
        this.setWidth(diameter);

        // The stroke circle fills the view and the solid circle sits inside it, inset by
        // strokeWidth.
        canvas.drawCircle(diameter / 2, diameter / 2, radius, strokeColorPaint);
        canvas.drawCircle(diameter / 2, diameter / 2, radius - strokeWidth, solidColorPaint);
        // The text is drawn last, so it appears over both circles.
        super.draw(canvas);

    }

    /**
     * A 3 dp width at density 2.0 becomes 6 px.
     */
    public void setStrokeWidth(int dp) {
        //converting dp into pixels
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = scale * dp;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a string
     * without "#".
     */
    public void setStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }
}
