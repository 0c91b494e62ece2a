/*
 * Submits a student reply through updateStudentReply for the current user and the configured
 * school, then reports the server's optional message text to the listener.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendStudentReplyRequest extends RPCRequest {

    public SendStudentReplyRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("updateStudentReply");
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
        addParam("user_id", User.getInstance().getId());
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        String message = "";
        try {
            JSONObject jObject = response.getJSONObject("result");
            // The status key is required: if it is absent getString throws, and the listener
            // receives an empty message even when message text was present.
            String status = jObject.getString("status");
            // optString returns an empty string rather than throwing when the key is missing, so a
            // status without a message yields "".
            message = jObject.optString("message");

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
