package com.talrirex.uis.home.modal;

import android.graphics.Color;

import com.talrirex.uis.home.HomeTileLabel;

import org.json.JSONObject;

/**
 * A tile placed in pixels by the server (HomeRequest): position, size, border, corner radius,
 * colours, image, labels and the module it opens. Colours arrive as hex without '#'.
 */
public class HomeTile {

    public int x;
    public int y;
    private int width;
    private int height;
    public int border;
    public int borderColor;
    public int cornerRadius;
    public int bgColor = Color.WHITE;
    private double bgColorAlpha = 1.0;
    public String imgURL;
    public boolean visible = true;
    private boolean selectable = true;
    private HomeTileLabel labelTop = new HomeTileLabel();
    private HomeTileLabel labelBottom = new HomeTileLabel();
    private Module linkedModule;

    public HomeTile(JSONObject json) {
        x = json.optInt("x");
        y = json.optInt("y");
        width = json.optInt("width");
        height = json.optInt("height");
        border = json.optInt("border");
        cornerRadius = json.optInt("cornerRadius");
        borderColor = color(json.optString("borderColor"), Color.TRANSPARENT);
        bgColor = color(json.optString("bgColor"), Color.WHITE);
        bgColorAlpha = json.optDouble("bgColorA", 1.0);
        imgURL = json.optString("imageUrl", null);
        visible = json.optBoolean("visible", true);
        selectable = json.optBoolean("selectable", true);
        if (json.optJSONObject("labelTop") != null) labelTop = new HomeTileLabel(json.optJSONObject("labelTop"));
        if (json.optJSONObject("labelBottom") != null) labelBottom = new HomeTileLabel(json.optJSONObject("labelBottom"));
        if (json.optJSONObject("module") != null) linkedModule = new Module(json.optJSONObject("module"));
    }

    private static int color(String hex, int fallback) {
        try {
            return Color.parseColor("#" + hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getBgColorAlpha() {
        return bgColorAlpha;
    }

    public HomeTileLabel getLabelTop() {
        return labelTop;
    }

    public HomeTileLabel getLabelBottom() {
        return labelBottom;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public Module getLinkedModule() {
        return linkedModule;
    }
}
