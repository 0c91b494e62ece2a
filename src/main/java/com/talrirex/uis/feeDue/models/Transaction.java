package com.talrirex.uis.feeDue.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment transaction opened for the selected fee items: its track id and the amount it covers.
 */
public class Transaction {

    private final String trackId;
    private final double amount;

    public Transaction(JSONObject result) throws JSONException {
        trackId = result.getString("track_id");
        amount = result.getDouble("amount");
    }

    public String getTrackId() {
        return trackId;
    }

    public double getAmount() {
        return amount;
    }
}
