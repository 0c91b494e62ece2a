/*
 * Fetches the messages of one conversation through getConversationMessages. Each element of the
 * result array becomes an AllMessage. A non-empty list goes to the listener's success callback. An
 * empty list goes to its error callback with a null error. Transport errors pass through
 * unchanged.
 */
package com.talrirex.uis.messageCombined.api;

import android.content.Context;

import com.talrirex.uis.messageCombined.models.AllMessage;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCombinedMessages extends RPCRequest{

    public GetCombinedMessages(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getConversationMessages");
    }


    @Override
    public void handleSuccessResponse(JSONObject responseObject) {

        ArrayList<AllMessage>allMessages=new ArrayList<>();
        // A missing or non-array "result" gives null here and reads as no messages.
        JSONArray jsonArray = responseObject.optJSONArray("result");
        for(int i=0;jsonArray != null && i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.optJSONObject(i);
            // A non-object element reaches the AllMessage constructor as null.
            AllMessage message=new AllMessage(jsonObject);
            allMessages.add(message);
        }
        // An empty result is reported as an error with no details
        if(allMessages.size()>0) {
            listener.onSuccessResponse(this, allMessages);
        }else{
            listener.onErrorResponse(this,null);

        }

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
    /**
     * Every response is typed 0 and both error text lookups return null, the same as in the
     * conversation list request.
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
