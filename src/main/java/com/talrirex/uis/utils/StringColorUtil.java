package com.talrirex.uis.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * A stable colour for a string (same text, same colour), e.g. for letter tiles.
 */
public class StringColorUtil {

    private static final int[] COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE, 0xFF4FC3F7};

    public static int getStringColor(Context context, String text) {
        if (text == null || text.isEmpty()) return Color.GRAY;
        // The remainder lies between -11 and 11, so abs gives an index of 0 to 11. A hash of -25
        // gives -1, which is index 1. Null or empty text gives gray.
        return COLORS[Math.abs(text.hashCode() % COLORS.length)];
    }
}
