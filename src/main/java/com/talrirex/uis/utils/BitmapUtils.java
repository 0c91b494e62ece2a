/*
 * Produces a 96×96 avatar bitmap for a name: a background colour chosen from the name by
 * StringColorUtil, with the name's uppercase first letter drawn in white at its centre.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public class BitmapUtils {

    public static Bitmap getAlphabetImage(Context ctx, String username) {

        Resources resources = ctx.getResources();
        int w = 96;

        TextPaint txtPaint = new TextPaint();
        txtPaint.setColor(Color.WHITE);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setAntiAlias(true);

        Bitmap bitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        Rect rectBounds = new Rect();

        canvas.setBitmap(bitmap);
        // The background is painted before the empty check, so a null or empty name still yields a
        // coloured square with no letter.
        canvas.drawColor(StringColorUtil.getStringColor(ctx, username));

        if (username != null && !username.isEmpty()) {
            char[] str = {Character.toUpperCase((username.charAt(0)))};

            int fontSize = 24;
            txtPaint.setTextSize(fontSize);

            txtPaint.getTextBounds(str, 0, str.length, rectBounds);
            // With Align.CENTER, x = 48 centres the glyph horizontally. y moves the baseline down
            // by half the glyph's height. For example, bounds 18 px tall give y = 48 + 9 = 57,
            // which centres the glyph vertically.
            int x = w / 2;
            int y = (w / 2) + ((rectBounds.bottom - rectBounds.top) / 2);
            canvas.drawText(str, 0, str.length, x, y, txtPaint);
        }

        return bitmap;
    }
}
