/*
 * Fetches the messages between a StudentTeacher room and its teacher through the
 * "getMessageConversation" RPC method. The room id is sent as the sender, the teacher id as the
 * receiver, and the school comes from the "singleSchoolId" preference and the default school's
 * short name. Each element of "result" becomes a MessageN, kept in server order, and the list goes
 * to the listener's success callback.
 */
package com.talrirex.uis.messages.api;

import android.content.Context;

import com.talrirex.uis.messages.model.MessageN;
import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChatMessages extends RPCRequest {

    OnResponseListener listener;

    public GetChatMessages(Context context, StudentTeacher room, OnResponseListener listener) {
        super(context, listener);
        this.listener = listener;
        setMethod("getMessageConversation");
        addParam("sender_id", room.getId());
        addParam("receiver_id", room.getTeacher().getId());
        // Falls back to 0 when no school id has been stored.
        addParam("school_id", Utils.getSharedPreference().getInt("singleSchoolId", 0));
        addParam("school_code", School.getDefaultSchool().getShortName());
    }

    @Override
    public void handleSuccessResponse(JSONObject successObject) {
        ArrayList<MessageN> list = new ArrayList<MessageN>();
        // A JSON error stops the loop but keeps what was already parsed; if the third element is
        // not an object, the list holds the first two.
        try {
            JSONArray res = successObject.getJSONArray("result");
            int count = res.length();
            JSONObject json;
            for (int i = 0; i < count; i++) {
                json = res.getJSONObject(i);
                MessageN r = new MessageN(json);
                list.add(r);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called even after a parse error, so a missing "result" still arrives as a success with
        // an empty list.
        listener.onSuccessResponse(this, list);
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
