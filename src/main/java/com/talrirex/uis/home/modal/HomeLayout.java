package com.talrirex.uis.home.modal;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * The home screen's background colour (hex without '#') and the height in pixels of its content.
 */
public class HomeLayout {

    private int bgColor = Color.WHITE;
    private int visibleContentHeight;

    public HomeLayout() {
    }

    public HomeLayout(JSONObject json) {
        if (json == null) return;
        try {
            bgColor = Color.parseColor("#" + json.getString("bgColor"));
        } catch (Exception e) {
        }
        visibleContentHeight = json.optInt("visibleContentHeight");
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getVisibleContentHeight() {
        return visibleContentHeight;
    }
}
