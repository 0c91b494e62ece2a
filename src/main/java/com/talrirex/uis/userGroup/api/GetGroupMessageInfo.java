/*
 * Calls getUserGroupMessageInfo through RPCRequest and passes the listener one MessageInfo built
 * from the result object; errors are forwarded as they are.
 */
package com.talrirex.uis.userGroup.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userGroup.models.MessageInfo;

import org.json.JSONObject;

/**
 * Loads who has read a group message (params message_id, user_group_id, member_id) as one MessageInfo.
 */
public class GetGroupMessageInfo extends RPCRequest {

    public GetGroupMessageInfo(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getUserGroupMessageInfo");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // MessageInfo accepts a result without members or message, giving an empty member list and
        // an empty message.
        listener.onSuccessResponse(this, new MessageInfo(response.optJSONObject("result")));
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    /**
     * Always 0, with null error texts for every type.
     */
    @Override
    public int gatResponseType(JSONObject response) {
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
