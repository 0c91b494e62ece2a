/*
 * Sends an acknowledgeCircular call carrying the configured school code and the current user's id,
 * then reports the server's status string to the listener. Error responses are passed to the
 * listener unchanged.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AcknowledgeRequest extends RPCRequest {

    /**
     * Parameters are fixed here at construction, so the User singleton must already hold an id
     * when the request is built.
     */
    public AcknowledgeRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("acknowledgeCircular");
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
        addParam("user_id", User.getInstance().getId());
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Starts empty so the listener still receives a non-null string when the result object or
        // its status key is missing.
        String message = "";
        try {
            JSONObject result = response.getJSONObject("result");
            message = result.getString("status");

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
        // No per-code text is supplied; every code yields null.
        return null;
    }

    @Override
    public String getErrorTitleFor(int code) {
        return null;
    }


}
