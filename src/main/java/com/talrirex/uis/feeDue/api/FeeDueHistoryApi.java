/*
 * Calls getFeeDueHistory with the app's list of children as a parameter and hands the raw JSON
 * response straight to the listener. Errors are forwarded unchanged.
 */
package com.talrirex.uis.feeDue.api;

import android.content.Context;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class FeeDueHistoryApi extends RPCRequest {

    public FeeDueHistoryApi(Context context, OnResponseListener listener) {
        super(context, listener);

        setMethod("getFeeDueHistory");
        // The children list is taken once, when the request is built.
        addParam("children", Student.getAllStudentForAPI());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The response is passed on unparsed, so the listener must read the history out of the
        // JSON itself.
        listener.onSuccessResponse(this, response);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject responseObject) {
        return 0;
    }

    @Override
    public String getErrorMessageFor(int error_code) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int error_code) {
        return null;
    }
}
