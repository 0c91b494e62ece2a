/*
 * Sends one feedback message under the given model's id and reports back the message object built
 * from the reply. The constructor sets the method and both parameters, so the request is complete
 * once it is built. The reply handlers pass the result or the error to the listener.
 */
package com.talrirex.uis.feedback.api;

import android.content.Context;

import com.talrirex.uis.feedback.model.FeedbackMessage;
import com.talrirex.uis.feedback.model.FeedbackModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class SendFeedback extends RPCRequest{

    public SendFeedback(Context context, FeedbackModel model, String message, OnResponseListener listener) {
        super(context, listener);
        setMethod("sendFeedback");
        addParam("sender_id", model.getId());
        addParam("message", message);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // optJSONObject gives null when result is absent or is not an object, and that null goes
        // straight into the FeedbackMessage constructor.
        JSONObject jsonObject = response.optJSONObject("result");
        FeedbackMessage message = new FeedbackMessage(jsonObject);
        listener.onSuccessResponse(this,message);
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
