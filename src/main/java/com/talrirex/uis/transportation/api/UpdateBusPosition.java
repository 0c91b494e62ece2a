/*
 * Calls "updateBusPosition" without adding parameters of its own and reduces the reply to an
 * android.location.Location taken from result.service.last_location. The success callback receives
 * a Location in every case, and its provider name is empty.
 */
package com.talrirex.uis.transportation.api;

import android.content.Context;
import android.location.Location;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBusPosition extends RPCRequest {

    public UpdateBusPosition(Context context, OnResponseListener listener){
        super(context, listener);
        setMethod("updateBusPosition");

    }

    @Override
    public int gatResponseType(JSONObject responseObject) {
        return 0;
    }

    @Override
    public String getErrorTitleFor(int type) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int type) {
        return null;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
       // A new Location reports latitude and longitude 0.0, and the listener receives exactly that
       // when last_location is missing.
       Location result = new Location("");
        JSONObject locationJson = null;
        try {
            locationJson = response.getJSONObject("result").getJSONObject("service").getJSONObject("last_location");
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onSuccessResponse(this, result);
            return;
        }
        try {
            // Latitude is set before longitude is read, so a reply with latitude but no longitude
            // gives a Location at that latitude and longitude 0.0.
            result.setLatitude(locationJson.getDouble("latitude"));
            result.setLongitude(locationJson.getDouble("longitude"));
        } catch (JSONException e) {
        }
        listener.onSuccessResponse(this, result);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
