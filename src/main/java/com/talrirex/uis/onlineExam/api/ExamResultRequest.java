/*
 * Fetches an exam result with the getOnlineOfflineExamResult RPC and delivers result.result_html
 * to the listener. A response without that field is reported as UNKNOWN_ERROR through the error
 * path instead. Each response therefore triggers exactly one listener call, never both.
 */
package com.talrirex.uis.onlineExam.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultRequest extends RPCRequest {

    private String type = "";
    public ExamResultRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getOnlineOfflineExamResult");

    }

    @Override
    public int gatResponseType(JSONObject successResponse) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Remains null only when parsing failed; the check below then skips the success call.
        String html = null;
        try {

           JSONObject result = response.getJSONObject("result");
            html = result.getString("result_html");

        } catch (JSONException e) {
            e.printStackTrace();
            // Marks this request's own error object as UNKNOWN_ERROR, then sends it down the same
            // path as a server error.
            getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
            handleErrorResponse(getError());
        }

        if(html != null){
            listener.onSuccessResponse(this, html);

        }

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


    public class CircularComparator implements Comparator<Circular> {

        public int compare(Circular left, Circular right) {
            // Newest created date sorts first.
            return right.getCreatedDate().compareTo(left.getCreatedDate());
        }
    }

}
