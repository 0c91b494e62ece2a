/*
 * Sends "saveStopAlerts" with the default student's academic year id. It reports the server's
 * reply to the listener as a list of strings: the status at index 0 and the message at index 1.
 */
package com.talrirex.uis.transportation.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveStopForAlertRequest extends RPCRequest {
    public SaveStopForAlertRequest(Context context, OnResponseListener listener){
        super(context, listener);
        setMethod("saveStopAlerts");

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
        List<String> result = new ArrayList<>();
        JSONObject json = null;
        try {
            json = response.getJSONObject("result");
            // A missing status leaves the list empty, and a missing message leaves only the
            // status, so the list can hold 0, 1 or 2 items.
            result.add(json.getString("status"));
            result.add(json.getString("message"));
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
