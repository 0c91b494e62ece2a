/*
 * Requests getSchoolAcademicCalendarDetails for the current user's school, id and type. Unlike the
 * other calendar requests, it sends no children parameter. Each result entry maps one-to-one, in
 * result order, to a SchoolAcademicCalendarDetailResponse, and that list goes to the listener.
 * Errors are forwarded unchanged.
 */
package com.talrirex.uis.academicCalendar.api;

import android.content.Context;

import com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalendarDetailResponse;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAcademicCalendarDetailRequest extends RPCRequest {
    public SchoolAcademicCalendarDetailRequest(Context context, OnResponseListener responseListener) {
        super(context, responseListener);
        setMethod("getSchoolAcademicCalendarDetails");
        addParam("school_code", User.getInstance().getDefaultStudet().getSchool().getCode());
        addParam("user_id", User.getInstance().getId());
        addParam("user_type", User.getInstance().getUserType().getString());
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        List<SchoolAcademicCalendarDetailResponse> responses = new ArrayList<>();
        try {
            // One try covers the whole loop, so a bad entry at index k stops parsing there.
            // Entries 0 to k-1 are kept and still delivered. A missing result array gives an empty
            // list.
            JSONArray result = response.getJSONArray("result");
            int count = result.length();
            for (int i = 0; i < count; i++) {
                JSONObject model = result.getJSONObject(i);
                responses.add(new SchoolAcademicCalendarDetailResponse(model));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onSuccessResponse(this, responses);
    }

    @Override
    public String getErrorMessageFor(int statusCode) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int statusCode) {
        return null;
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
