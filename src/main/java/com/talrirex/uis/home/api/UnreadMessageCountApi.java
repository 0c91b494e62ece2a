package com.talrirex.uis.home.api;

import android.content.Context;

import com.talrirex.uis.home.modal.ModuleUnreadMessageCount;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unread counts per module for the home tiles' badges: result [{module_type, unread_cnt}] for the
 * parent's children. The caller sets the method name.
 */
public class UnreadMessageCountApi extends RPCRequest {

    public UnreadMessageCountApi(Context context, OnResponseListener<ArrayList<ModuleUnreadMessageCount>> listener) {
        super(context, listener);
        addParam("children", Student.getAllStudentForAPI());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<ModuleUnreadMessageCount> counts = new ArrayList<>();
        JSONArray result = response.optJSONArray("result");
        for (int i = 0; result != null && i < result.length(); i++) {
            JSONObject item = result.optJSONObject(i);
            if (item != null) counts.add(new ModuleUnreadMessageCount(item));
        }
        listener.onSuccessResponse(this, counts);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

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
