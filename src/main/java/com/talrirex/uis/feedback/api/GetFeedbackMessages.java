/*
 * Builds a remote call for one student's feedback messages and turns the reply into
 * FeedbackMessage objects for the listener. The constructor sets the method name and the
 * student_id parameter, taken from the model's id. When the reply arrives, handleSuccessResponse
 * or handleErrorResponse passes the outcome to the same listener.
 */
package com.talrirex.uis.feedback.api;

import android.content.Context;

import com.talrirex.uis.feedback.model.FeedbackMessage;
import com.talrirex.uis.feedback.model.FeedbackModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFeedbackMessages extends RPCRequest {
    OnResponseListener listener;

    public GetFeedbackMessages(Context context, FeedbackModel model, OnResponseListener listener) {
        super(context, listener);
        this.listener=listener;
        setMethod("getFeedbackMessages");
        addParam("student_id", model.getId());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<FeedbackMessage> messages = new ArrayList<>();
        messages.clear();
        // optJSONArray returns null when "result" is missing or not an array, which reads as no
        // messages.
        JSONArray jsonArray = response.optJSONArray("result");
        for (int i=0;jsonArray != null && i<jsonArray.length();i++){
            messages.add(new FeedbackMessage(jsonArray.optJSONObject(i)));
        }
        // An empty list is not passed on as success. A result of [] or a missing result reaches
        // onErrorResponse with a null error, so listeners must cope with a null error.
        if (messages.size()>0){
            listener.onSuccessResponse(this,messages);
        }
        else {
            listener.onErrorResponse(this,null);
        }
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        // Failed calls arrive here with a real ResponseError, unlike the empty-result case above,
        // which passes null.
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
