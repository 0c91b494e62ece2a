/*
 * Fetches the school academic calendar through getWSSchoolAcademicCalendar, with the same user and
 * children parameters as the detail request. The response is flattened: every entry in each result
 * item's details array becomes one AcademicCalenderSection, appended in order to a single list.
 * The listener's success callback then receives that list, which can be empty or partial when
 * parsing stops early.
 */
package com.talrirex.uis.academicCalendar.api;

import android.content.Context;

import com.talrirex.uis.academicCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcademicCalendarRequest extends RPCRequest {
    public AcademicCalendarRequest(Context context, OnResponseListener responseListener) {
        super(context, responseListener);
        setMethod("getWSSchoolAcademicCalendar");
        addParam("school_code", User.getInstance().getDefaultStudet().getSchool().getCode());
        addParam("user_id", User.getInstance().getId());
        addParam("user_type", User.getInstance().getUserType().getString());
        addParam("children", Student.getAllStudentForAPI());
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        List<AcademicCalenderSection> responses = new ArrayList<>();
        try {
            // A missing or non-array result throws here and jumps to the outer catch, so the
            // listener still receives an empty list.
            JSONArray result = response.getJSONArray("result");
            int count = result.length();
            for (int i = 0; i < count; i++) {
                JSONObject parent = result.getJSONObject(i);
                // The inner try means a parent with no details array, or one whose section fails
                // with a null, is skipped while later parents are still read. For example, result
                // [{details:[a,b]}, {}, {details:[c]}] yields three sections, built from a, b and
                // c.
                try {
                    JSONArray details = parent.getJSONArray("details");
                    int eventCount = details.length();
                    for (int j = 0; j < eventCount; j++) {
                        JSONObject eventResponse = details.getJSONObject(j);
                        responses.add(new AcademicCalenderSection(eventResponse));
                    }
                } catch (JSONException | NullPointerException e) {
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
