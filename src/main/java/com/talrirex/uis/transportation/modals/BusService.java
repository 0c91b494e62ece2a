/*
 * Holds one bus service parsed from the server's JSON. It keeps that JSON text so the parcel
 * wrapper can rebuild the object, and it maps the status string to a label and a colour resource
 * for display.
 */
package com.talrirex.uis.transportation.modals;

import com.talrirex.uis.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A child's bus service: {"id","name","service_type","start_time","end_time","status","bus":{Bus},
 * "driver":{BusDriver}}. It is parcelled as the JSON it was read from (see BusService$$Parcelable).
 */
@Parcel
public class BusService {
    String json;
    long id;
    String name;
    String serviceType;
    String startTime;
    String endTime;
    String status;
    Bus bus;
    BusDriver driver;

    public BusService() {
    }

    public BusService(JSONObject json) throws JSONException {
        this.json = json.toString();
        // id is the only required key: getLong throws JSONException when it is missing or not a
        // number, so the whole service fails to parse.
        id = json.getLong("id");
        name = json.optString("name");
        // The other text fields fall back to an empty string, but a missing service_type stays
        // null.
        serviceType = json.optString("service_type", null);
        startTime = json.optString("start_time");
        endTime = json.optString("end_time");
        status = json.optString("status");
        // bus and driver are parsed only when the key holds a JSON object; otherwise they stay
        // null.
        if (json.optJSONObject("bus") != null) bus = new Bus(json.getJSONObject("bus"));
        if (json.optJSONObject("driver") != null) driver = new BusDriver(json.getJSONObject("driver"));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Bus getBus() {
        return bus;
    }

    public BusDriver getDriver() {
        return driver;
    }

    /** "running", "completed", anything else: not started. */
    public String getStatusDisplayText() {
        return "running".equals(status) ? "Running" : "completed".equals(status) ? "Completed" : "Not started";
    }

    /**
     * Returns a colour resource id, not a colour value, and uses the same three cases as the
     * label: "completed" gives R.color.gray, while a null or unknown status gives R.color.orange.
     */
    public int getStatusBGColor() {
        return "running".equals(status) ? R.color.green : "completed".equals(status) ? R.color.gray : R.color.orange;
    }
}
