/*
 * Asks getStudentDairyWorkStatus for the current user's work status and passes the HTML string
 * from the result to the listener; errors are forwarded untouched.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkStatusRequest extends RPCRequest {

    public WorkStatusRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getStudentDairyWorkStatus");
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
        addParam("user_id", User.getInstance().getId());
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Empty by default so that a response without a result object or html key still gives the
        // listener a non-null string.
        String message = "";
        try {
            JSONObject jObject = response.getJSONObject("result");
            message = jObject.getString("html");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onSuccessResponse(this, message);

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);

    }

    @Override
    public String getErrorMessageFor(int code) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int code) {
        return null;
    }

}
