/*
 * Fetches the subjects for the current parent user at the configured school and builds one
 * Subjects object per element of the result array, passing the list to the listener.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.circular.modal.Subjects;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectListRequest extends RPCRequest {

    public SubjectListRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getSubjectListForParent");
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
        addParam("user_id", User.getInstance().getId());
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        // If element k fails to parse, the list holds elements 0 to k-1; with no result array it
        // is empty, never null.
        ArrayList<Subjects> list = new ArrayList<>();

        try {
            JSONArray jArray = response.getJSONArray("result");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
		 list.add(new Subjects(jObject));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always reached, so success is reported even for partial or empty lists.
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
