/*
 * Calls the getAcademicCalendarDetails RPC with the current user's school code, id, user type and
 * children. On success it passes the listener a single AcademicCalenderEvent parsed from the
 * result object, or null when the response has no result object. Errors go to the listener
 * unchanged.
 */
package com.talrirex.uis.academicCalendar.api;

import android.content.Context;

import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class AcademicCalendarDetailRequest extends RPCRequest {
    public AcademicCalendarDetailRequest(Context context, OnResponseListener responseListener) {
        super(context, responseListener);
        setMethod("getAcademicCalendarDetails");
        // The chained calls read the User singleton when the request is built, so a default
        // student with a school must already be set; otherwise construction fails before any call
        // is made.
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
        JSONObject result = response.optJSONObject("result");

        // This stays null when result is missing or is not an object, so listeners must accept a
        // null model on success.
        AcademicCalenderEvent model = null;

        if (result != null) {
            model = new AcademicCalenderEvent(result);
        }
        listener.onSuccessResponse(this, model);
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
