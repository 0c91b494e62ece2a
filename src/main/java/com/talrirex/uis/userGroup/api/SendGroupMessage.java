/*
 * Calls pushUserGroupMessage through RPCRequest and returns the stored message, parsed from the
 * result object, to the listener; GroupMessageDetailsActivity appends that message to its list.
 */
package com.talrirex.uis.userGroup.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userGroup.models.GroupMessage;

import org.json.JSONObject;

/**
 * Posts a message to a user group (params user_group_id, member_id, message) and hands back the stored GroupMessage.
 */
public class SendGroupMessage extends RPCRequest {

    public SendGroupMessage(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("pushUserGroupMessage");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The listener receives the server's copy, not the typed text, so its id, date and time
        // come from the result.
        listener.onSuccessResponse(this, new GroupMessage(response.optJSONObject("result")));
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    /**
     * Always 0, and no error texts are supplied.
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
