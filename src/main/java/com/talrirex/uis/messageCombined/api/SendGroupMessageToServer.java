/*
 * Posts one message to a conversation via pushConversationMessages and forwards the response's
 * result object to the listener. The listener gets null when result is missing or not an object.
 * Errors are forwarded unchanged.
 */
package com.talrirex.uis.messageCombined.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class SendGroupMessageToServer extends RPCRequest{

    public SendGroupMessageToServer(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("pushConversationMessages");
    }

    @Override
    public void handleSuccessResponse(JSONObject responseObject) {
        JSONObject jsonObject=responseObject.optJSONObject("result");

        listener.onSuccessResponse(this,jsonObject);
        }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    /**
     * The response type is fixed at 0 and there is no error text, as in the other conversation
     * requests.
     */
    @Override
    public int gatResponseType(JSONObject json) {
        return 0;
    }

    @Override
    public String getErrorMessageFor(int errorType) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int errorType) {
        return null;
    }
}
