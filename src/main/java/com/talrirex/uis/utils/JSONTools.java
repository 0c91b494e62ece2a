package com.talrirex.uis.utils;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSONTools.
 */
public class JSONTools {

    /**
     * Creates Array of Generic classes from JSON.
     * @param cls A class should be specified. It must have a default constructor.
     * @param jarray JSONArray to read from.
     * @param <T> JSONReadable inherited class.
     * @return list of T.
     * @throws IOException
     * @throws JSONException
     */
    public static <T extends JSONReadable> ArrayList<T> getList(Class<T> cls, JSONArray jarray) throws IOException, JSONException {
        final int size = jarray.length();
        ArrayList<T> array = new ArrayList<T>(size);
        for (int i=0; i<size; i++) {
            try {
                // Each item needs an accessible no-argument constructor. If one cannot be built,
                // that item is skipped without notice, so the list can be shorter than the array.
                T inst = cls.newInstance();
                inst.readIO(jarray.getJSONObject(i));
                array.add(inst);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return array;
    }

    /**
     * Converts android color bit order.
     * @param cl android-form color.
     * @return html-form color.
     */
    public static int convertColor(int cl) {
        // Drops alpha and keeps the RGB bytes, so the result is always opaque.
        int  red = (0x00ff0000 & cl) >> 16;
        int blue = (0x0000ff00 & cl) >> 8;
        int rgb  = (0x000000ff & cl) >> 0;
        return Color.rgb(red, blue, rgb);
    }

    /**
     * Converts string color bit order.
     * @param cl String color.
     * @return html-form color.
     */
    public static int convertColor(String cl) {
        // Expects hex digits without "#", such as "FF0000".
        return Color.parseColor("#"+cl);
    }

    /**
     * Calculates alpha channel.
     * @param cl html-form color.
     * @param alpha alpha-channel ratio.
     * @return colored alpha-channeled value.
     */
    public static int calcColor(int cl, float alpha) {
        // alpha is a ratio from 0 to 1. For example, 0.5 gives an alpha of 127.
        return Color.argb((int)(255*alpha), Color.red(cl), Color.green(cl), Color.blue(cl));
    }

    /**
     * Converts some symbols of HTML escapes.
     * @param html HTML string to convert.
     * @return converted string.
     */
    public static String trimString(String html) {
        // Only these four exact forms are replaced. "<br>" and other entities are left unchanged.
        return html.replace("&nbsp;", " ").replace("\r\n","").replace("<br />", "\n").replace("<br/>","\n");
    }
}
