// Stand-in for android-utilities' ScreenSizeHelper (not served): screen size from the framework's
// display metrics.
package com.matthewtamlin.android_utilities_library.helpers;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Returns the default display's width or height in pixels, read into new DisplayMetrics on each
 * call.
 */
public class ScreenSizeHelper {

    public static int getScreenWidth(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
