/*
 * Requests the "getProgressReport" RPC method and turns its "result" object into a
 * ProgressReportModel for the listener; callers add the school and student parameters and then
 * fire it.
 */
package com.talrirex.uis.progressReport;

import android.content.Context;
import android.util.Log;

import com.talrirex.uis.progressReport.models.ProgressReportModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class ProgressReportApi extends RPCRequest {

    public ProgressReportApi(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getProgressReport");
    }

    @Override
    public int gatResponseType(JSONObject response) {
        // Every response is classified as type 0.
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Log.d("RESPONSE", response.toString());
        // The listener always gets a model: an empty one when the response has no "result" object,
        // otherwise one parsed from it.
        ProgressReportModel model = new ProgressReportModel();
        JSONObject result = response.optJSONObject("result");
        if (result != null) {
            model = new ProgressReportModel(result);
        }
        listener.onSuccessResponse(this, model);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public String getErrorMessageFor(int type) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int type) {
        return null;
    }
}
