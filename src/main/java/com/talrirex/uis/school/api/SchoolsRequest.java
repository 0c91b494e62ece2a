/*
 * Fetches the school list through the getSchools RPC and hands the listener a list of School
 * objects built from result.schools.
 */
package com.talrirex.uis.school.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolsRequest extends RPCRequest {

    public SchoolsRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getSchools");

    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        // A parse error keeps the schools read so far, and a missing result or schools array gives
        // an empty list; both cases are still reported as success.
        ArrayList<School> items = new ArrayList<>();
        try {
            JSONObject jsonObject = response.getJSONObject("result");
            JSONArray result = jsonObject.getJSONArray("schools");
            int count = result.length();
            for (int i = 0; i < count; i++) {
                JSONObject schoolItem = result.getJSONObject(i);
                School item = new School(schoolItem);
                items.add(item);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.listener.onSuccessResponse(this, items);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        this.listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject response) {
        // Returns 0 for every response.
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
