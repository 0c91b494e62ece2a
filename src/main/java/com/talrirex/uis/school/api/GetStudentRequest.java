/*
 * Calls getStudentDetails and reports a Student only when the reply parses into one that has both
 * a class and a name. Any other reply, including a parse failure, becomes an error built from the
 * no-student-with-this-id strings and goes through handleErrorResponse. For error codes, 3 maps to
 * the no-network title and message, and every other code maps to the unknown-error ones.
 */
package com.talrirex.uis.school.api;

import android.content.Context;

import com.talrirex.uis.App;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class GetStudentRequest extends RPCRequest {


    public GetStudentRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getStudentDetails");

    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        Student student = null;

        // Any exception, from a missing key or from the Student constructor, is swallowed and
        // leaves student null, which the check below reports as an error.
        try {

            JSONObject result = response.getJSONObject("result");
            // Fails the parse when the status field is missing
            result.getString("status");
            JSONObject studentJson =result.getJSONObject("student");

            student =new Student(studentJson);
        } catch (Exception e) {
        }




        // A parsed student without a class or without a name is treated the same as no student at
        // all.
        if (student!=null && student.getSchoolClass()!=null && student.getName()!=null){
            this.listener.onSuccessResponse(this, student);
        }else {
            ResponseError responseError = new ResponseError();
            // Type 1 falls under getErrorTitleFor and getErrorMessageFor's unknown-error case, but
            // the title and summary are set directly here.
            responseError.setErrorType(1);
            responseError.setErrorTitle(App.instance().getString(R.string.there_is_no_student_with_this_id_title));
            responseError.setErrorSummary(App.instance().getString(R.string.there_is_no_student_with_this_id_message));
            handleErrorResponse(responseError);
        }



    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        this.listener.onErrorResponse(this, error);
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        // Code 1 and the default case return the same string, so only code 3 gets its own message.
        switch (errorCode) {
            case 3:
                return App.instance().getResources().getString(R.string.default_no_networks_error_message);

            case 1:
                return App.instance().getResources().getString(R.string.default_unknown_error_message);

            default:
                return App.instance().getResources().getString(R.string.default_unknown_error_message);
        }
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        switch (errorCode) {
            case 3:
                return App.instance().getResources().getString(R.string.default_no_networks_error_title);

            case 1:
                return App.instance().getResources().getString(R.string.default_unknown_error_title);

            default:
                return App.instance().getResources().getString(R.string.default_unknown_error_title);
        }
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }
}
