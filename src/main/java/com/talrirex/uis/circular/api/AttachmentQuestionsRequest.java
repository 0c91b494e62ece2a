/*
 * Asks the server for attachment questions for the configured school and turns each element of the
 * result array into an AttachmentQuestion, handing the whole list to the listener. Only the school
 * code is added in the constructor; no RPC method name is set in this class.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.circular.modal.AttachmentQuestion;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentQuestionsRequest extends RPCRequest {

    public AttachmentQuestionsRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        // Built one element at a time so that, if element k fails to parse, the listener still
        // gets elements 0 to k-1; a missing result array gives an empty list.
        ArrayList<AttachmentQuestion> list = new ArrayList<>();

        try {
            JSONArray jArray = response.getJSONArray("result");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                list.add(new AttachmentQuestion(jObject));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so success is reported even with a partial or empty list.
        listener.onSuccessResponse(this, list);

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);

    }

    @Override
    public String getErrorMessageFor(int code) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int code) {
        return null;
    }


}
