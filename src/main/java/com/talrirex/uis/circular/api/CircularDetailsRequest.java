/*
 * Reads a single circular from the result object of the response and hands it to the listener;
 * error responses are forwarded as they arrive.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CircularDetailsRequest extends RPCRequest{

    private String type = "";

    public CircularDetailsRequest(Context context, OnResponseListener listener, String type) {
        super(context, listener);
        this.type = type;
        // school_code is the only parameter added here.
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
    }


    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        // Stays null when the result object is absent or the Circular constructor throws
        // JSONException, so listeners must accept a null payload.
        Circular  circular= null;


        try {
            JSONObject jObject = response.getJSONObject("result");
             circular = new Circular(jObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onSuccessResponse(this, circular);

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
