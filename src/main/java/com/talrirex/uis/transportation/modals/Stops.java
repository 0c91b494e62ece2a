/*
 * Parses one bus stop from the server's JSON. Stops compare and hash by id alone, and the
 * clickable flag is set by callers rather than read from the JSON.
 */
package com.talrirex.uis.transportation.modals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bus stop. The two statics name the header RPCRequest sends with every request (the stop the
 * app last took as nearest, and the next one); neither is ever null.
 */
public class Stops {

    private static String nearestStop = "X-Nearest-Stop";
    private static String nextStop = "";

    private long id;
    private String name;
    private Double lattitude;
    private Double longitude;
    private boolean enableAlert;
    private boolean clickable;

    public Stops(JSONObject json) throws JSONException {
        // A missing or non-numeric id throws JSONException; a missing name stays null rather than
        // becoming an empty string.
        id = json.getLong("id");
        name = json.optString("name", null);
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the boxed coordinate null; callers must check before unboxing.
        lattitude = json.isNull("latitude") ? null : json.getDouble("latitude");
        longitude = json.isNull("longitude") ? null : json.getDouble("longitude");
        // An absent enable_alert reads as false.
        enableAlert = json.optBoolean("enable_alert");
    }

    public static String getNearestStop() {
        return nearestStop;
    }

    public static String getNextStop() {
        return nextStop;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getLattitude() {
        return lattitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public boolean isEnableAlert() {
        return enableAlert;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public boolean equals(Object o) {
        // Stops with the same id are equal even if their names or coordinates differ, so a set
        // keeps only one of them.
        return o instanceof Stops && ((Stops) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
