/*
 * Sends a message from a StudentTeacher room to its teacher through the "pushDiaryNoteMessages"
 * RPC method, marked with sender type "student". The reply's "result.status" string is passed to
 * the listener's success callback. Error responses go straight to the listener's error callback.
 */
package com.talrirex.uis.messages.api;

import android.content.Context;

import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage extends RPCRequest {


    public SendMessage(Context context, StudentTeacher count, String message, OnResponseListener listener) {
        super(context, listener);
        setMethod("pushDiaryNoteMessages");
        addParam("sender_id", count.getId());
        JSONArray array = new JSONArray();
        // The recipients field is a JSON array, but only the room's teacher is ever put in it, and
        // the id is sent as a string.
        array.put(count.getTeacher().getId().toString());
        addParam("recipient_ids", array);
        addParam("message", message);
        addParam("school_id", Utils.getSharedPreference().getInt("singleSchoolId", 0));
        // The sender type is fixed, so this request always posts as the student side.
        addParam("sender_type", "student");
    }

    @Override
    public void handleSuccessResponse(JSONObject successObject) {
        // status stays null when "result" or its "status" is missing, and that null is still
        // reported as a success.
        String status = null;
        try {
            status = successObject.getJSONObject("result").getString("status");
        } catch (JSONException e) {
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
