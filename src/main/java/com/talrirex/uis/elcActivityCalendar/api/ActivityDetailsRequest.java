/*
 * Turns the "result" object of a success reply into one Activities instance for the listener and
 * forwards error replies unchanged.
 */
package com.talrirex.uis.elcActivityCalendar.api;

import android.content.Context;

import com.talrirex.uis.elcActivityCalendar.Activities;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailsRequest extends RPCRequest {
    private String type = "";
    public ActivityDetailsRequest(Context context, OnResponseListener listener,String type) {
        super(context, listener);
        this.type = type;
    }
    @Override
    public void handleSuccessResponse(JSONObject response) {
        Activities mActivities = null;
        try {
            // If "result" is absent or not an object, the JSONException is caught and the listener
            // still gets onSuccessResponse, with a null Activities.
            JSONObject mActivityJSON = response.getJSONObject("result");
            mActivities = new Activities(mActivityJSON);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        this.listener.onSuccessResponse(this, mActivities);

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public String getErrorMessageFor(int error) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int error) {
        return null;
    }

}
