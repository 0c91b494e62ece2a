/*
 * Requests the full route of the children's bus service through "getBusServiceDetails" and builds
 * a BusRoute for the listener. handleSuccessResponse reads, in this order, the waypoints as a
 * LatLng path, the bus, the children's stops, and the remaining stops. The remaining stops are
 * marked clickable and kept only if they are not already among the children's stops. Whatever was
 * parsed before a failure is still packed into the route and delivered as success.
 */
package com.talrirex.uis.transportation.api;

import android.content.Context;
import android.util.Log;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.transportation.modals.Bus;
import com.talrirex.uis.transportation.modals.BusRoute;
import com.talrirex.uis.transportation.modals.Stops;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsRoutesRequest extends RPCRequest {
    public MapsRoutesRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getBusServiceDetails");

        addParam("children", Student.getAllStudentForAPI());
        addParam("school_id", User.getInstance().getDefaultStudet().getSchool().getId());
        addParam("academic_year_id", User.getInstance().getDefaultStudet().getSchool().getAcademicYearId());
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
        ArrayList<LatLng> latLngs = new ArrayList<>();
        ArrayList<Stops> childrenStops = new ArrayList<>();
        ArrayList<Stops> otherStops = new ArrayList<>();
        Bus toBus = null;

        JSONArray json = null;
        JSONObject service = null;
        try {
            service = response.getJSONObject("result").getJSONObject("service");
            json = service.getJSONArray("waypoints");
            // Each waypoint has its own try, so a malformed point with no "lt" or "lg" is skipped
            // and the rest of the path is kept.
            for (int i = 0, size = json.length(); i < size; i++) {
                try {
                    JSONObject jsonObject = json.getJSONObject(i);
                    latLngs.add(new LatLng(jsonObject.getDouble("lt"),jsonObject.getDouble("lg")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A missing bus jumps to the outer catch before either stop array is read, leaving the
            // bus null and both stop lists empty.
            JSONObject jsonObject = service.getJSONObject("bus");
            toBus = new Bus(jsonObject);
            json = service.getJSONArray("children_stops");
            for (int i = 0, size = json.length(); i < size; i++) {
                try {
                    jsonObject = json.getJSONObject(i);
                    childrenStops.add(new Stops(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            json = service.getJSONArray("stops");
            for (int i = 0, size = json.length(); i < size; i++) {
                try {
                    jsonObject = json.getJSONObject(i);
                    // Only these other stops are flagged clickable. Whether a stop counts as
                    // already present depends on Stops.equals, because contains compares with it.
                    Stops stop=(new Stops(jsonObject));
                    stop.setClickable(true);
                    if(!childrenStops.contains(stop)){
                        otherStops.add(stop);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path and the children's stops go into the constructor; the bus and the other stops
        // are set afterwards and may be null or empty.
        BusRoute result= new BusRoute(latLngs, childrenStops);
        result.setBus(toBus);
        result.setStops(otherStops);
        Log.d("MapRouteRequest", "Sending Success Response");
        listener.onSuccessResponse(this, result);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
