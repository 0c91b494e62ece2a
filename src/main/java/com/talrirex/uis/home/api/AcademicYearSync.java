package com.talrirex.uis.home.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

/**
 * Asks the server whether the academic year of the given children has changed since their data was
 * synced. The reply {"sync_flag": "true"|"false"} is kept in syncFlag; "true" sends the app back
 * through the splash user sync.
 */
public class AcademicYearSync extends RPCRequest {

    public static String syncFlag = "false";

    public AcademicYearSync(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("checkAcademicYear");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject result = response.optJSONObject("result");
        syncFlag = result == null ? "false" : result.optString("sync_flag", "false");
        listener.onSuccessResponse(this, response);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public String getErrorMessageFor(int errorType) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int errorType) {
        return null;
    }
}
