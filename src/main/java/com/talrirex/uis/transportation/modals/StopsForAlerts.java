/*
 * Parses a stop offered for arrival alerts; unlike Stops, its id is a string and its coordinates
 * are primitives.
 */
package com.talrirex.uis.transportation.modals;

import org.json.JSONException;
import org.json.JSONObject;

/** A stop offered for a bus-arrival alert. */
public class StopsForAlerts {
    private final String id;
    private final String name;
    private final double lattitude;
    private final double longitude;

    public StopsForAlerts(JSONObject json) throws JSONException {
        // id, latitude and longitude are required, and a missing key throws JSONException; only
        // name falls back, to an empty string.
        id = json.getString("id");
        name = json.optString("name");
        lattitude = json.getDouble("latitude");
        longitude = json.getDouble("longitude");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLattitude() {
        return lattitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
