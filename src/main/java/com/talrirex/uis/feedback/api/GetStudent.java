/*
 * Fetches the feedback list and hands it to the listener as FeedbackModel objects, one for each
 * entry of the result array. The constructor only names the remote method, with no parameters. The
 * reply handlers pass either the parsed list or the error to the listener.
 */
package com.talrirex.uis.feedback.api;

import android.content.Context;

import com.talrirex.uis.feedback.model.FeedbackModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetStudent extends RPCRequest {
    OnResponseListener listener;

    public GetStudent(Context context, OnResponseListener listener) {
        super(context, listener);
        this.listener=listener;
        setMethod("getFeedbackList");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<FeedbackModel> models = new ArrayList<>();
        // A missing or non-array "result" gives null from optJSONArray and reads as no students.
        for (int i=0;response.optJSONArray("result") != null && i<response.optJSONArray("result").length();i++){
            models.add(new FeedbackModel(response.optJSONArray("result").optJSONObject(i)));
        }
        // Unlike GetFeedbackMessages, an empty or missing result is still reported as success,
        // with an empty list.
        listener.onSuccessResponse(this,models);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject jsonObject) {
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
