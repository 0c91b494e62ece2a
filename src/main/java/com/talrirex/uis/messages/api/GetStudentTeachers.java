/*
 * Fetches the student's teachers through the "getStudentTeachers" RPC method, scoped to the school
 * from the "singleSchoolId" preference and the default school's short name. Each element of
 * "result" becomes a StudentTeacher, kept in server order, and the list reaches the listener's
 * success callback. Errors pass straight through to the listener.
 */
package com.talrirex.uis.messages.api;

import android.content.Context;

import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentTeachers extends RPCRequest {

    OnResponseListener listener;

    public GetStudentTeachers(Context context, OnResponseListener listener) {
        super(context, listener);
        this.listener = listener;

        setMethod("getStudentTeachers");
        // Falls back to 0 when no school id has been stored.
        addParam("school_id", Utils.getSharedPreference().getInt("singleSchoolId", 0));
        addParam("school_code", School.getDefaultSchool().getShortName());
    }

    @Override
    public void handleSuccessResponse(JSONObject successObject) {
        ArrayList<StudentTeacher> list = new ArrayList<StudentTeacher>();

        // Parsing stops at the first bad element, and rows already built are kept.
        try {
            JSONArray results = successObject.getJSONArray("result");
            int count = results.length();
            JSONObject json;
            for (int i = 0; i < count; i++) {
                json = results.getJSONObject(i);
                StudentTeacher r = new StudentTeacher(json);
                list.add(r);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, so a missing "result" arrives as a success with an empty
        // list rather than as an error.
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
