/*
 * Builds an RPC request that carries the school code and reads each object in the response's
 * result.terms array into a UnitTestReport. It then hands the whole list to the listener, and
 * errors go to the listener unchanged.
 */
package com.talrirex.uis.unitTestReport.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitTestReportRequest extends RPCRequest {

    private String type = "";
    /**
     * Collects the parsed reports for this request; each new request starts with an empty list.
     */
    private List<UnitTestReport> terms = new ArrayList<>();

    public UnitTestReportRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        this.type = type;
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));

    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // If a key is missing or malformed, parsing stops there and the listener still receives
        // the reports read before it, which may be none.
        try {
            JSONObject result = response.getJSONObject("result");
            JSONArray resultArray = result.getJSONArray("terms");
            for(int i=0;i<resultArray.length();i++){
                JSONObject resultItem = resultArray.getJSONObject(i);
                UnitTestReport unitTestReport = new UnitTestReport(resultItem);
                terms.add(unitTestReport);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listener.onSuccessResponse(this,terms);

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject response) {
        // Reports response type 0 whatever the response contains.
        return 0;
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        return null;
    }
}
