/*
 * Calls the "getDiaryNoteMessageDetails" RPC method, adding no parameters of its own, and turns
 * the "result" array into MessageModel objects for the listener. Errors are passed straight
 * through to the listener.
 */
package com.talrirex.uis.messages.api;

import android.content.Context;

import com.talrirex.uis.messages.model.MessageModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetAllMessages extends RPCRequest {

    OnResponseListener listener;

    public GetAllMessages(Context context, OnResponseListener listener) {
        super(context, listener);
        this.listener = listener;
        setMethod("getDiaryNoteMessageDetails");
    }

    @Override
    public void handleSuccessResponse(JSONObject successObject) {
        // A null success object produces no callback at all, so the listener hears nothing.
        if (successObject != null) {
            ArrayList<MessageModel> messageModels = new ArrayList<>();
            // A missing "result" array reads as no messages.
            int size = successObject.optJSONArray("result") != null ? successObject.optJSONArray("result").length() : 0;
            // Walks the array backwards, so a result of [a, b, c] reaches the listener as [c, b,
            // a].
            for (int j = size-1; j >=0; j--)
                messageModels.add(new MessageModel(successObject.optJSONArray("result").optJSONObject(j)));

            listener.onSuccessResponse(this, messageModels);
        }
    }

    @Override
    public void handleErrorResponse(ResponseError errorResponse) {
        listener.onErrorResponse(this, errorResponse);
    }

    /**
     * Every response is reported as type 0, and the error title and message lookups return null.
     */
    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return null;
    }
}
