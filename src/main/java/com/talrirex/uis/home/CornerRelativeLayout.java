/*
 * A RelativeLayout whose background colour and opacity come from a HomeTileNew, and which keeps
 * the screen width for subclasses.
 */
package com.talrirex.uis.home;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

public class CornerRelativeLayout extends RelativeLayout {
    protected int screenWidth;

    public CornerRelativeLayout(Context context, HomeTileNew htn, int screenWidth) {
        super(context);
        this.screenWidth = screenWidth;
        setBackgroundColor(htn.getBgColor());
        // Scales the 0–1 fraction to the 0–255 drawable range, so 0.5 gives 127.
        // setBackgroundColor must run first so that getBackground has a drawable to return.
        int bgAlpha = (int)(htn.getBgColorAlpha()*255);
        getBackground().setAlpha(bgAlpha);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}
