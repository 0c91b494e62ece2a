/*
 * Marks a conversation as seen through the "updateMessageLastSeen" RPC method, scoped to the
 * school from the "singleSchoolId" preference and the default school's short name. The
 * "result.status" string of the reply goes to the listener's success callback, and errors are
 * passed straight through.
 */
package com.talrirex.uis.messages.api;

import android.content.Context;

import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSeenRequest extends RPCRequest {

    OnResponseListener listener;
    public UpdateSeenRequest(Context context, StudentTeacher st, OnResponseListener listener) {
        super(context, listener);
        this.listener = listener;
        setMethod("updateMessageLastSeen");
        // The roles are the reverse of those in GetChatMessages: here the room is the receiver and
        // its teacher the sender, so only messages the teacher sent are covered.
        addParam("receiver_id", st.getId());
        addParam("sender_id", st.getTeacher().getId());
        // Falls back to 0 when no school id has been stored.
        addParam("school_id", Utils.getSharedPreference().getInt("singleSchoolId", 0 ));
        addParam("school_code", School.getDefaultSchool().getShortName());
    }

    @Override
    public void handleSuccessResponse(JSONObject successObject) {
        // A missing "result" or "status" leaves this null, and it is still reported as a success.
        String status = null;
        try
        {
            status = successObject.getJSONObject("result").getString("status");
        }catch(JSONException e)
        {
            e.printStackTrace();
        }
        listener.onSuccessResponse(this, status);
    }

    @Override
    public void handleErrorResponse(ResponseError errorResponse) {
        listener.onErrorResponse(this, errorResponse);
    }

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
