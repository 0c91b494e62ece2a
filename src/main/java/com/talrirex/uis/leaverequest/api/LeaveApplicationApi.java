/*
 * Sends a "requestLeave" RPC and passes the listener the "status" string found inside the
 * response's "result" object. If either key is missing, the JSON error is printed and the listener
 * still receives null, so callers must handle a null status. Errors are forwarded unchanged, and
 * the response-type and error-text hooks return fixed defaults of 0 and null.
 */
package com.talrirex.uis.leaverequest.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveApplicationApi extends RPCRequest {
    public LeaveApplicationApi(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("requestLeave");
    }


    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject resultObject;
        String statusMessage=null;
        try {
            resultObject = response.getJSONObject("result");
                statusMessage = resultObject.getString("status");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onSuccessResponse(this, statusMessage);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }


    @Override
    public int gatResponseType(JSONObject result) {
        return 0;
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return null;
    }

}
