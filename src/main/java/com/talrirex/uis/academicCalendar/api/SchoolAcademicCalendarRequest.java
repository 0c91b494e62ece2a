/*
 * Fetches getSchoolAcademicCalendar for the current user's school, id and type, and flattens the
 * two-level result. Each result item carries an events array, and every event in every item
 * becomes a SchoolAcademicCalenderEvent appended in order to one list. The listener receives that
 * list on success and the raw error otherwise.
 */
package com.talrirex.uis.academicCalendar.api;

import android.content.Context;

import com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAcademicCalendarRequest extends RPCRequest {
    public SchoolAcademicCalendarRequest(Context context, OnResponseListener responseListener) {
        super(context, responseListener);
        setMethod("getSchoolAcademicCalendar");
        addParam("school_code", User.getInstance().getDefaultStudet().getSchool().getCode());
        addParam("user_id", User.getInstance().getId());
        addParam("user_type", User.getInstance().getUserType().getString());
    }

    /**
     * Every response is reported as type 0, whatever its content.
     */
    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        List<SchoolAcademicCalenderEvent> responses = new ArrayList<>();

        // A single try covers both loops, so a result item without an events array ends parsing
        // entirely instead of being skipped. For example, items [{events:[a,b]}, {}, {events:[c]}]
        // deliver only a and b, whereas AcademicCalendarRequest would go on to c.
        try {
            JSONArray result = response.getJSONArray("result");
            int count = result.length();
            for (int i = 0; i < count; i++){
                JSONObject parent = result.getJSONObject(i);

                JSONArray events = parent.getJSONArray("events");
                int eventCount = events.length();
                for (int j = 0; j < eventCount; j++){
                    JSONObject event = events.getJSONObject(j);
                    responses.add(new SchoolAcademicCalenderEvent(event));
                }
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
