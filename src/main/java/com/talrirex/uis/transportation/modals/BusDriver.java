/*
 * Reads a driver from JSON without throwing on missing keys.
 */
package com.talrirex.uis.transportation.modals;

import org.json.JSONObject;

/** The driver of a bus: {"id","name","mobile","photo"}. */
public class BusDriver {
    private final String name;
    private final String mobile;
    private final String photo;

    /**
     * optString turns every missing key into an empty string, so the getters never return null.
     */
    public BusDriver(JSONObject json) {
        name = json.optString("name");
        mobile = json.optString("mobile");
        photo = json.optString("photo");
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }
}
