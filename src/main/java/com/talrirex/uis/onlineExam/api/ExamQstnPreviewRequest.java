/*
 * Fetches a question preview through the getOnlineOfflineQuestionPreview RPC and passes
 * result.q_html, an HTML string, to the listener. Errors are passed on as they arrive.
 */
package com.talrirex.uis.onlineExam.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamQstnPreviewRequest extends RPCRequest {

    private String type = "";
    public ExamQstnPreviewRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getOnlineOfflineQuestionPreview");

    }

    @Override
    public int gatResponseType(JSONObject successResponse) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Stays empty when result or q_html is missing, so the listener always receives a String
        // and never null.
        String htmlContent = "";
        try {

            JSONObject result = response.getJSONObject("result");
            htmlContent = result.getString("q_html");


        } catch (JSONException e) {
            e.printStackTrace();
        }


        listener.onSuccessResponse(this, htmlContent);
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
     * Gives a newest-first order of circulars by comparing right's created date to left's.
     */
    public class CircularComparator implements Comparator<Circular> {

        public int compare(Circular left, Circular right) {
            return right.getCreatedDate().compareTo(left.getCreatedDate());
        }
    }

}
