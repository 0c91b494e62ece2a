// Stand-in for the timelineview library (com.github.vipulasri:timelineview), not served by the
// registry: a view drawing a vertical line with a round marker in the middle; the line type from
// getTimeLineViewType (first, middle, last, only one) leaves out the line above and/or below.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = LineType.NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line and marker are always grey here; the library takes them from XML attributes.
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return LineType.ONLYONE;
        if (position == 0) return LineType.START;
        if (position == totalSize - 1) return LineType.END;
        return LineType.NORMAL;
    }

    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 4f;
        if (lineType == LineType.NORMAL || lineType == LineType.END) canvas.drawLine(x, 0, x, y - r, paint);
        if (lineType == LineType.NORMAL || lineType == LineType.START) canvas.drawLine(x, y + r, x, getHeight(), paint);
        canvas.drawCircle(x, y, r, paint);
    }
}
