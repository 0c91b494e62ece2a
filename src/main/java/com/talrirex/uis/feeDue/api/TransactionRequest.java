/*
 * Sends an RPC carrying the school code from developer preferences and turns the result object of
 * the response into a Transaction for the listener. Server errors are forwarded to the listener
 * unchanged, and no custom error text is supplied.
 */
package com.talrirex.uis.feeDue.api;

import android.content.Context;

import com.talrirex.uis.feeDue.models.Transaction;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRequest extends RPCRequest {

    private String type = "";
    public TransactionRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        this.type = type;
        // The school code is read from preferences once, at construction time.
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));

    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Transaction transaction = null;
        // If result is missing or parsing throws JSONException, the trace is printed and the code
        // carries on.
        try {
            JSONObject result = response.getJSONObject("result");
            transaction = new Transaction(result);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success is reported even after a parse failure, with a null transaction, so listeners
        // must check for null.
        listener.onSuccessResponse(this, transaction);
    }

    @Override
    public int gatResponseType(JSONObject responseObject) {
        // Returns 0 for every response.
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
