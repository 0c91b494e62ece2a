/*
 * Builds an RPC call to getAcademicCalendarDetails carrying the current user's school code, id,
 * user type and children, and turns the "result" object of a success reply into one
 * AcademicCalenderEvent for the listener. Error replies go to the same listener unchanged.
 */
package com.talrirex.uis.elcActivityCalendar.api;

import android.content.Context;

import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class AcademicCalendarDetailRequest extends RPCRequest {
    public AcademicCalendarDetailRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getAcademicCalendarDetails");
        // All parameters are read from the User singleton when the request is built, so a user
        // with a default student and school must already be loaded by then.
        addParam("school_code", User.getInstance().getDefaultStudet().getSchool().getCode());
        addParam("user_id", User.getInstance().getId());
        addParam("user_type", User.getInstance().getUserType().getString());
       addParam("children", Student.getAllStudentForAPI());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject responseObject = response.optJSONObject("result");

        // A reply without a "result" object still reaches onSuccessResponse, but with a null
        // event, so listeners must handle null.
        AcademicCalenderEvent academicCalendar = null;
        if (responseObject != null)
            academicCalendar = new AcademicCalenderEvent(responseObject);

        listener.onSuccessResponse(this, academicCalendar);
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
