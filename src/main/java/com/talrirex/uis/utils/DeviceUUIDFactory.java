/*
 * Returns one installation id: a random UUID generated once, saved to a private preferences file
 * and cached in a static field for later calls.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrirex.uis.App;

import java.util.UUID;

/**
 * The installation id: a random UUID made on first use and kept in its own preferences file.
 */
public class DeviceUUIDFactory {

    private static final String PREFS = "device_id.xml";
    private static final String KEY = "device_id";
    private static String uuid;

    /**
     * synchronized so that concurrent first calls cannot each generate and store a different id;
     * commit writes synchronously, so the id is on disk before it is returned.
     */
    public static synchronized String getUuid(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uuid = prefs.getString(KEY, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY, uuid).commit();
            }
        }
        return uuid;
    }

    public static String getUuid() {
        return getUuid(App.instance());
    }
}
