/*
 * Handles the reply to an exam submission. result.message is saved in the static message field,
 * and the listener is then told of success with no payload. Errors are forwarded as received.
 */
package com.talrirex.uis.onlineExam.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamSubmissionRequest extends RPCRequest {

    /**
     * Static and shared by all instances; callers read the latest server message here after the
     * success callback.
     */
    public static String message = "";

    public ExamSubmissionRequest(Context context, OnResponseListener listener) {
        super(context, listener);
    }

    @Override
    public int gatResponseType(JSONObject successResponse) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        try {
            JSONObject result = response.getJSONObject("result");
            message = result.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called even if message could not be read, in which case message keeps its earlier value.
        listener.onSuccessResponse(this, null);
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
            return right.getCreatedDate().compareTo(left.getCreatedDate());
        }
    }

}
