/*
 * Calls getUserGroupMembers through RPCRequest and delivers the result array's members as an
 * ArrayList of GroupMember, so the caller's listener should expect that type. Failures reach
 * onErrorResponse unchanged.
 */
package com.talrirex.uis.userGroup.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userGroup.models.GroupMember;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the members of a user group (params user_group_id, member_id) as a list of GroupMember.
 */
public class GetGroupMembers extends RPCRequest {

    public GetGroupMembers(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getUserGroupMembers");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<GroupMember> list = new ArrayList<>();
        JSONArray result = response.optJSONArray("result");
        // With no result array the listener still gets a success, with an empty list.
        for (int i = 0; result != null && i < result.length(); i++) {
            list.add(new GroupMember(result.optJSONObject(i)));
        }
        listener.onSuccessResponse(this, list);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    /**
     * The response type is 0 whatever the response, and no request-specific error message or title
     * is supplied.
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
