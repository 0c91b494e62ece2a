/*
 * Holds the display settings for one text label on a home tile and fills them from a JSON object
 * whose keys carry an "lbl" prefix. Each key is parsed in its own try block, so a missing or
 * wrongly typed key leaves that field at its default while the other fields still load. The fields
 * are public because serialization reads and writes them directly.
 */
package com.talrirex.uis.home;

import android.graphics.Color;
import android.view.Gravity;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class HomeTileLabel {

    public boolean show;

    public String text;

    public int bgColor;

    public float bgColorAlpha;

    public int textColor;

    /**
     * Stays centered unless the JSON says "left" or "right".
     */
    public int textAlign = Gravity.CENTER;

    public String font;

    public float fontSize;

    public int height;

    public HomeTileLabel() {
    }

    /**
     * Fields this constructor does not reach keep Java defaults: show is false, text and font are
     * null, and colors, size and height are 0.
     */
    public HomeTileLabel(JSONObject jsonTileLabel){
        try{
            this.setShow(jsonTileLabel.getBoolean("lblShow"));
        }catch (JSONException e){}

        try{
            this.setText(jsonTileLabel.getString("lblText"));
        }catch (JSONException e){}

        //bgColor
        try{
            // isNull is true for a missing key or JSON null, and then the color stays 0. The value
            // is a hex string without the leading hash, so "FF0000" becomes opaque red; a string
            // that Color.parseColor rejects throws IllegalArgumentException, which is caught.
            if(!jsonTileLabel.isNull("lblBgColor"))
                this.setBgColor(Color.parseColor("#" + jsonTileLabel.getString("lblBgColor")));
        }catch (JSONException|NullPointerException|IllegalArgumentException e){}

        //textColor
        try{
            if(!jsonTileLabel.isNull("lblTextColor")){
                this.setTextColor(Color.parseColor("#" + jsonTileLabel.getString("lblTextColor")));
            }
        }catch (JSONException|IllegalArgumentException e){}

        //Text Align
        try{
            String textAlign = jsonTileLabel.getString("lblTextAlign");
            // Any other text, including "center", leaves the default Gravity.CENTER.
            if(textAlign.equals("left"))
                this.setTextAlign(Gravity.LEFT);
            else if(textAlign.equals("right"))
                this.setTextAlign(Gravity.RIGHT);
        }catch (JSONException e){}

        //bg color Alpha
        try{
            // The alpha arrives as a JSON number and is narrowed to float; nothing here clamps it
            // to a range.
            this.setBgColorAlpha((float) jsonTileLabel.getDouble("lblBgColorA"));
        }catch (JSONException e){}

        //font
        try{
            this.setFont(jsonTileLabel.getString("lblFont"));
        }catch (JSONException e){}

        //fontSize
        try{
            // The size is read as an int, so a value such as 14.5 is cut to 14 before it is
            // widened to float.
            this.setFontSize(jsonTileLabel.getInt("lblFontSize"));
        }catch (JSONException e){}

        //Height
        try{
            this.setHeight(jsonTileLabel.getInt("lblHeight"));
        }catch (JSONException e){}
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public float getBgColorAlpha() {
        return bgColorAlpha;
    }

    public void setBgColorAlpha(float bgColorAlpha) {
        this.bgColorAlpha = bgColorAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
