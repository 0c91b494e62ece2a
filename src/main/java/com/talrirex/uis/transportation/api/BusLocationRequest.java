/*
 * Polls the "getBusServiceUpdates" RPC for the bus serving the user's children, sending the
 * children list plus the default student's school and academic year ids. handleSuccessResponse
 * fills the public location, heading and childrenJson fields from result.service. It then hands
 * the request object itself to the listener, so callers read the parsed values from the object
 * they receive.
 */
package com.talrirex.uis.transportation.api;

import android.content.Context;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLocationRequest extends RPCRequest {
    public LatLng location;
    public Double heading = 0.0;
    public JSONArray childrenJson=null;

    public BusLocationRequest(Context context, OnResponseListener listener){
        super(context, listener);
        setMethod("getBusServiceUpdates");

        addParam("children", Student.getAllStudentForAPI());
        addParam("school_id", User.getInstance().getDefaultStudet().getSchool().getId());
        addParam("academic_year_id",User.getInstance().getDefaultStudet().getSchool().getAcademicYearId());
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
        JSONObject service= null;
        JSONObject locationJson = null;
        try {
            // If result.service or its last_location is absent, success is still reported, with
            // location null, heading 0.0 and childrenJson null.
            service = response.getJSONObject("result").getJSONObject("service");
            locationJson = service.getJSONObject("last_location");

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onSuccessResponse(this, this);
            return;
        }
        try {
            location = new LatLng(locationJson.getDouble("latitude"), locationJson.getDouble("longitude"));
            // optDouble gives NaN, not the 0.0 default, when heading is missing or not numeric. If
            // latitude or longitude fails first, this line is skipped and heading stays 0.0.
            heading = locationJson.optDouble("heading");
        } catch (JSONException e) {
        }
        try {

            // Read separately from the coordinates, so a reply whose latitude or longitude fails
            // to parse still yields the children array.
            childrenJson= service.getJSONArray("children");

        } catch (JSONException | NullPointerException e1) {
        }

        listener.onSuccessResponse(this, this);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
