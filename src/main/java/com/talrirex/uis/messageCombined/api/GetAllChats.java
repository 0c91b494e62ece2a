/*
 * Fetches the conversation list through the RPC method getConversation. Each element of the
 * response's result array becomes a Conversations model, and the whole list goes to the listener's
 * success callback. Transport errors pass to the listener unchanged.
 */
package com.talrirex.uis.messageCombined.api;

import android.content.Context;

import com.talrirex.uis.messageCombined.models.Conversations;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllChats extends RPCRequest {

    public GetAllChats(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getConversation");

    }
    @Override
    public void handleSuccessResponse(JSONObject responseObject) {

        // optJSONArray returns null when "result" is missing or not an array, which yields an
        // empty list.
        JSONArray jsonArray = responseObject.optJSONArray("result");
        ArrayList<Conversations>conversations1=new ArrayList<>();
        for(int i=0;jsonArray != null && i<jsonArray.length();i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // optJSONObject yields null for an element that is not an object, and that null
            // reaches the Conversations constructor as is.
            Conversations conversation = new Conversations(jsonObject);
            conversations1.add(conversation);
        }

        // The list is delivered even when it is empty.
        listener.onSuccessResponse(this,conversations1);


    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
    /**
     * Every response is typed 0, and both error text lookups return null, so this request supplies
     * no error wording of its own.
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
