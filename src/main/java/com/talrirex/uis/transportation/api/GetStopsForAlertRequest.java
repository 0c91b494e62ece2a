/*
 * Loads the stops available for bus alerts through "getStopsForAlerts", scoped to the default
 * student's academic year, and passes an ArrayList of StopsForAlerts to the listener. The reply's
 * student_stop object goes first, followed by each entry of the stops array in order. When parsing
 * succeeds, index 0 therefore holds the student's own stop.
 */
package com.talrirex.uis.transportation.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.transportation.modals.StopsForAlerts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStopsForAlertRequest extends RPCRequest {
    public GetStopsForAlertRequest(Context context, OnResponseListener listener){
        super(context, listener);
        setMethod("getStopsForAlerts");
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
        ArrayList<StopsForAlerts> result = new ArrayList<>();

        JSONObject json = null;
        JSONArray jsonArray = null;
        try {
            json = response.getJSONObject("result");
            // If student_stop is absent, the exception also skips the stops array, and the
            // listener gets an empty list.
            json = json.getJSONObject("student_stop");
            result.add(new StopsForAlerts(json));

            jsonArray = response.getJSONObject("result").getJSONArray("stops");
            // A failure midway keeps the stops already added. Nothing removes the student's stop
            // if it also appears in this array, so it can be listed twice.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                result.add(new StopsForAlerts(jsonObject));
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
        listener.onSuccessResponse(this, result);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
