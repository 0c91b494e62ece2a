/*
 * Requests reply details for the configured school and wraps the result object in a
 * StudentReplyDetails for the listener; error responses pass straight through.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.circular.StudentReplyDetails;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyDetailsRequest extends RPCRequest {

    public ReplyDetailsRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        // Null is delivered to the listener if the result object is missing or cannot be parsed.
        StudentReplyDetails details = null;

        try {
            JSONObject jObject = response.getJSONObject("result");
            details = new StudentReplyDetails(jObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onSuccessResponse(this, details);

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);

    }

    @Override
    public String getErrorMessageFor(int code) {
        // Null for every code, as in the other request classes here.
        return null;
    }

    @Override
    public String getErrorTitleFor(int code) {
        return null;
    }

}
