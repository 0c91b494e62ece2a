/*
 * Sends an RPC carrying the school code from developer preferences and wraps the response's result
 * object in a TransactionStatus for the listener. Errors pass straight through to the listener,
 * and no error text is supplied.
 */
package com.talrirex.uis.feeDue.api;

import android.content.Context;

import com.talrirex.uis.feeDue.models.TransactionStatus;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionStatusRequest extends RPCRequest {

    private String type = "";
    public TransactionStatusRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        this.type = type;
        // The school code is read once, when the request is built.
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));

    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        TransactionStatus transaction = null;
        try {
            JSONObject result = response.getJSONObject("result");
            // The status comes from a nested result key inside this result object, because
            // TransactionStatus reads result again from what it is given.
            transaction = new TransactionStatus(result);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing result still ends in onSuccessResponse, but with a null status object.
        listener.onSuccessResponse(this, transaction);
    }

    @Override
    public int gatResponseType(JSONObject responseObject) {
        return 0;
    }
    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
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
