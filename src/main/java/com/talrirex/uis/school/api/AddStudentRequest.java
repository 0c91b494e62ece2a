/*
 * Sends an addStudent RPC to the account-manager base URL. It links a student to the parent mobile
 * number for the school id stored under schoolIdForRegistration, which ClassRequest writes. On
 * success it keeps the reply's status and message in fields and builds a Student from the first
 * entry of the students array for the listener.
 */
package com.talrirex.uis.school.api;

import android.content.Context;
import android.util.Log;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;
import com.talrirex.uis.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentRequest extends RPCRequest {


    private String TAG = "AddStudentRequest";
    String status;
    String message;

    public AddStudentRequest(Context context, OnResponseListener listener, Student student, String parentMobileNo) {
        super(context, listener);
        setMethod("addStudent");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlAccountManager(context));
        // Falls back to 0 when no id has been stored, so the id sent is the one saved by the most
        // recent ClassRequest.
        addParam("school_id", Utils.getSharedPreference().getInt("schoolIdForRegistration",0));
        addParam("student_id", student.getId());
        // The phone number the parent entered, which the server checks against its record.
        addParam("parent_mobile_no", parentMobileNo);


    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        // Stays null if a key is missing or the students array is empty, because getJSONObject(0)
        // then throws; the listener is still called as a success with that null.
        Student successStdentItem = null;
        try {
            JSONObject result = response.getJSONObject("result");

            // Kept on this request object, which is the one handed to the listener.
            status = result.getString("status");
            message = result.getString("message");

            JSONArray studentArray = result.getJSONArray("students");

            Log.d(TAG, "FeeStudent array length: " + studentArray.length());

            JSONObject stdObj = studentArray.getJSONObject(0);
            Log.d(TAG, "FeeStudent jsonobject is: " + stdObj);
            successStdentItem = new Student(stdObj);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }


        this.listener.onSuccessResponse(this, successStdentItem);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        this.listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject response) {
        // Returns 0 for every response.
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
