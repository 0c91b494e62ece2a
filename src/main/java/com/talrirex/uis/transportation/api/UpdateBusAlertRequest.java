/*
 * Calls "updateParentStopAlert" for the default student's academic year and parses the reply into
 * a BusRoute of waypoints, children's stops and the bus. It works like MapsRoutesRequest but
 * without the list of other stops. A waypoint or stop that fails to parse is skipped on its own; a
 * failure on a whole section keeps what was read before it and still reports success.
 */
package com.talrirex.uis.transportation.api;

import android.content.Context;
import android.util.Log;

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

public class UpdateBusAlertRequest extends RPCRequest {
    public UpdateBusAlertRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("updateParentStopAlert");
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
        Bus toBus = null;

        JSONArray json = null;
        JSONObject service = null;
        try {
            service = response.getJSONObject("result").getJSONObject("service");
            // Without a waypoints array, the outer catch is reached at once, and the route has no
            // path, no stops and a null bus.
            json = service.getJSONArray("waypoints");
            for (int i = 0, size = json.length(); i < size; i++) {
                try {
                    JSONObject jsonObject = json.getJSONObject(i);
                    latLngs.add(new LatLng(jsonObject.getDouble("lt"),jsonObject.getDouble("lg")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }




            // The children's stops are read before the bus here, so a reply lacking only the bus
            // still delivers the stops, with the bus null.
            json = service.getJSONArray("children_stops");
            for (int i = 0, size = json.length(); i < size; i++) {
                try {
                    JSONObject jsonObject = json.getJSONObject(i);
                    childrenStops.add(new Stops(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            JSONObject jsonObject = service.getJSONObject("bus");
            toBus = new Bus(jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No other stops are set on this route.
        BusRoute result = new BusRoute(latLngs, childrenStops);
        result.setBus(toBus);
        // Logs under the same tag as MapsRoutesRequest, so filtering on that tag shows both
        // requests.
        Log.d("MapRouteRequest", "Sending Success Response");
        listener.onSuccessResponse(this, result);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
