package com.talrirex.uis.utils;

import androidx.core.content.ContextCompat;

import com.talrirex.uis.App;
import com.talrirex.uis.R;

/**
 * The app's look: the primary colour (R.color.colorPrimary) and the light theme (nothing in the
 * app stores another theme).
 */
public class MyStyle {

    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    private static final MyStyle INSTANCE = new MyStyle();

    public static MyStyle getInstance() {
        return INSTANCE;
    }

    public int getPrimaryColor() {
        // Resolved on every call, so it follows the current resource configuration.
        return ContextCompat.getColor(App.instance(), R.color.colorPrimary);
    }

    /**
     * Always THEME_LIGHT, whatever the device setting.
     */
    public int getThemeType() {
        return THEME_LIGHT;
    }
}
