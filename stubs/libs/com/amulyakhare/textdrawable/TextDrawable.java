// Stand-in for TextDrawable (com.amulyakhare:textdrawable), which Maven Central does not serve: a
// framework ShapeDrawable filled with the colour, with the text drawn centred in white on top.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color) {
        super(new RectShape());
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() { return new Builder(); }

    /** No size of its own (-1), so an ImageView stretches it over the whole view. */
    @Override
    public int getIntrinsicWidth() { return -1; }

    @Override
    public int getIntrinsicHeight() { return -1; }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static class Builder {
        public TextDrawable buildRect(String text, int color) { return new TextDrawable(text, color); }
    }
}
