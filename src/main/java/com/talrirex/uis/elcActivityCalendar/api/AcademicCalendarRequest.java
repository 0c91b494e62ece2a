/*
 * Requests the student activity calendar for the current user and flattens the "details" array of
 * every "result" entry into one list of AcademicCalenderSection objects, one per detail object, in
 * reply order. The list always goes to the listener through onSuccessResponse, even when parsing
 * stops part way. Error replies are forwarded unchanged.
 */
package com.talrirex.uis.elcActivityCalendar.api;

import android.content.Context;

import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcademicCalendarRequest extends RPCRequest {
    public AcademicCalendarRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getWSStudentActivityCalendar");
        // Parameters come from the User singleton at construction, so a default student with a
        // school must exist by then.
        addParam("school_code", User.getInstance().getDefaultStudet().getSchool().getCode());
        addParam("user_id", User.getInstance().getId());
        addParam("user_type", User.getInstance().getUserType().getString());
    }
    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<AcademicCalenderSection> list = new ArrayList<>();
        try {
            // A missing or non-array "result" jumps to the outer catch, so the listener gets an
            // empty list rather than an error.
            JSONArray mArray = response.getJSONArray("result");
            int arrayLength = mArray.length();
            for (int counter = 0; counter < arrayLength; counter++) {
                JSONObject mObject = mArray.getJSONObject(counter);
                // Each entry has its own try, so an entry without a "details" array adds nothing
                // and the loop moves on. A failure inside one array keeps the sections already
                // added from it. For example, entries with 2, none and 3 details give a list of 5.
                try {
                    JSONArray details = mObject.getJSONArray("details");
                    for(int counter2 = 0;counter2 < details.length();counter2++){
                        JSONObject jsonObject = details.getJSONObject(counter2);
                        list.add(new AcademicCalenderSection(jsonObject));
                    }
                }catch (JSONException | NullPointerException e){

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        this.listener.onSuccessResponse(this, list);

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
    public String getErrorMessageFor(int error) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int error) {
        return null;
    }

}
