/*
 * Sends the saveOnlineOfflineAttachment RPC. On success it stores the server's result.message in
 * the static message field before telling the listener, which receives no payload and must read
 * message itself.
 */
package com.talrirex.uis.onlineExam.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamAttachmentSubmissionRequest extends RPCRequest {

    /**
     * Static, so every instance shares it: it holds the message from the most recent successful
     * parse and keeps its previous value when result or message is missing.
     */
    public static String message = "";

    public ExamAttachmentSubmissionRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("saveOnlineOfflineAttachment");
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

        // The listener is told of success even when parsing failed.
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


    /**
     * Orders circulars newest first by comparing right's created date to left's.
     */
    public class CircularComparator implements Comparator<Circular> {

        public int compare(Circular left, Circular right) {
            return right.getCreatedDate().compareTo(left.getCreatedDate());
        }
    }

}
