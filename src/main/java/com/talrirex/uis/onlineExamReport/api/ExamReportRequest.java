/*
 * Sends an RPC request carrying the school code read from developer preferences and hands the
 * response's "result" object to the caller's listener. The constructor adds the parameter, so it
 * is present before the request is sent; success and error callbacks both go straight to that
 * listener.
 */
package com.talrirex.uis.onlineExamReport.api;

import android.content.Context;

import com.talrirex.uis.progressReportVam.api.Report;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamReportRequest extends RPCRequest {
    private String type = "";

    private List<Report> terms= new ArrayList<>();

    public ExamReportRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        this.type= this.type;
        String schoolCode= DeveloperPreferencesUtils.getSchoolCode(context);
        addParam("school_code",schoolCode);
    }



    @Override
    public int gatResponseType(JSONObject response) {
        // Every response is classified as type 0.
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        JSONObject result = null;
        // A response without a "result" object only prints the exception, so the listener then
        // receives null.
        try {
            result = response.getJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        listener.onSuccessResponse(this, result);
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
