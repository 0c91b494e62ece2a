/*
 * Requests an exam's rules through getOnlineOfflineExamRules and wraps the result object in a
 * Rules instance for the listener. Errors pass straight through.
 */
package com.talrirex.uis.onlineExam.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.onlineExam.modal.Rules;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamRulesRequest extends RPCRequest {

    private String type = "";
    public ExamRulesRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getOnlineOfflineExamRules");

    }

    @Override
    public int gatResponseType(JSONObject successResponse) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Left null when result is missing or the Rules constructor throws JSONException; the
        // listener is still called with that null.
        Rules rules = null;
        try {

            JSONObject result = response.getJSONObject("result");
            rules = new Rules(result);

        } catch (JSONException e) {
            e.printStackTrace();
        }

       listener.onSuccessResponse(this, rules);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public String getErrorTitleFor(int errorType) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int errorType) {
        return null;
    }


    /**
     * Orders circulars newest first by comparing right's created date to left's.
     */
    public class CircularComparator implements Comparator<Circular> {

        public int compare(Circular left, Circular right) {
            return right.getCreatedDate().compareTo(left.getCreatedDate());
        }
    }

}
