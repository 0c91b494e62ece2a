/*
 * Reads a bus from JSON. The registration number is required; the photo and the driver are
 * optional.
 */
package com.talrirex.uis.transportation.modals;

import org.json.JSONException;
import org.json.JSONObject;

/** A bus: {"id","reg_no","photo","driver":{BusDriver}}. */
public class Bus {
    private final String regNo;
    private final String photo;
    private final BusDriver busDriver;

    public Bus(JSONObject json) throws JSONException {
        // getString throws JSONException when "reg_no" is missing, so the whole bus fails to
        // parse.
        regNo = json.getString("reg_no");
        photo = json.optString("photo");
        JSONObject driver = json.optJSONObject("driver");
        // A missing "driver" object leaves the driver null, so callers check for it before use.
        busDriver = driver == null ? null : new BusDriver(driver);
    }

    public String getRegNo() {
        return regNo;
    }

    public String getPhoto() {
        return photo;
    }

    public BusDriver getBusDriver() {
        return busDriver;
    }
}
