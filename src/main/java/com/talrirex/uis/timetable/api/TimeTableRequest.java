/*
 * Builds the getChildrenTimetable RPC call for every student that Student.getAllStudentForAPI
 * returns, then turns the reply into timetable models for the listener. The constructor fixes the
 * method name and the children parameter. On success, each object in the result array becomes one
 * TimetableStudentModel. On failure, a missing error is replaced with a default one before the
 * listener is told. Error text comes from fixed string resources whatever the error type.
 */
package com.talrirex.uis.timetable.api;

import android.content.Context;

import com.talrirex.uis.App;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.timetable.models.TimetableStudentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeTableRequest extends RPCRequest {

    public TimeTableRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getChildrenTimetable");
        addParam("children", Student.getAllStudentForAPI());
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

            ArrayList<TimetableStudentModel> timetableStudentModels = new ArrayList<>();

            // A missing or non-array result gives null here, so the listener still receives an
            // empty list rather than an error.
            JSONArray jsonArray = response.optJSONArray("result");

            if(jsonArray != null) {
                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject timetableParentObject = jsonArray.optJSONObject(j);

                    // Entries that are not JSON objects are dropped, so the list can be shorter
                    // than the array.
                    if (timetableParentObject != null) {
                        TimetableStudentModel timetableStudentModel = new TimetableStudentModel(timetableParentObject);

                        timetableStudentModels.add(timetableStudentModel);
                    }
                }
            }
            listener.onSuccessResponse(this, timetableStudentModels);
    }

    @Override
    public void handleErrorResponse(ResponseError responseError) {

        /** SET HARDCODED RESPONSE ERROR WHEN NONE IS GIVEN **/
        if(responseError == null) {
            // With no error from the caller, type 1 is set and its summary and title come from the
            // two lookups below, so the listener never gets a null error.
            responseError = new ResponseError();
            responseError.setErrorType(1);
            responseError.setErrorSummary(getErrorMessageFor(responseError.getErrorType()));
            responseError.setErrorTitle(getErrorTitleFor(responseError.getErrorType()));
        }

        listener.onErrorResponse(this, responseError);
    }

    @Override
    public String getErrorMessageFor(int errorType) {
        // The errorType argument is not consulted; every type yields the same message.
        return App.instance().getString(R.string.timetable_failed);
    }

    @Override
    public String getErrorTitleFor(int errorType) {
        return App.instance().getString(R.string.login_fail_error_title);
    }

}
