/*
 * Fetches leave requests for all students in one "getChildrenLeaveRequest" RPC, sending
 * Student.getAllStudentForAPI as "children". A successful response first stores "leave_range" in
 * shared preferences. Each element of "result.student" then becomes a LeaveRequest, with any
 * "spotlight" array attached as SpotLightImages. The listener always receives a list, which may be
 * empty or cut short when the JSON is malformed.
 */
package com.talrirex.uis.leaverequest.api;

import android.content.Context;

import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.leaverequest.modal.LeaveRequest;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRequestAPI extends RPCRequest {
    public LeaveRequestAPI(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getChildrenLeaveRequest");

        addParam("children", Student.getAllStudentForAPI());

    }


    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject resultObject;
        JSONArray leaveRequestResultArray;
        ArrayList<LeaveRequest> leaveRequestList = new ArrayList<>();

        try {
            resultObject = response.getJSONObject("result");
            // optInt yields 0 when "leave_range" is absent. The value is saved before the student
            // array is read, so a response without "student" still updates it.
            int leaveRange = resultObject.optInt("leave_range");
            Utils.getSharedPreferenceEdit().putInt("leave_range", leaveRange);
            Utils.getSharedPreferenceEdit().apply();
            leaveRequestResultArray = resultObject.getJSONArray("student");

            int arrayCount = leaveRequestResultArray.length();

            // A JSONException on any element ends the loop, and the requests built so far are
            // still delivered below. For example, if element 3 of 5 is not an object, the listener
            // receives 2 requests.
            for (int i = 0; i < arrayCount; i++) {
                JSONObject leaveRequestObject = leaveRequestResultArray.getJSONObject(i);
                LeaveRequest leaveRequest = new LeaveRequest(leaveRequestObject);
                JSONObject jsonObject = leaveRequestResultArray.optJSONObject(i);
                JSONArray spotLight = jsonObject.optJSONArray("spotlight");
                // "spotlight" is optional; without it the request's attachments stay null rather
                // than an empty list.
                if(spotLight != null) {
                    int spotLightJSONArrayCount = spotLight.length();
                    ArrayList<SpotLightImages> details = new ArrayList<>();
                    for (int j = 0; j < spotLightJSONArrayCount; j++) {
                        JSONObject jsonObject1 = spotLight.optJSONObject(j);
                        details.add(new SpotLightImages(jsonObject1));
                    }
                    leaveRequest.setAttachments(details);
                }
                leaveRequestList.add(leaveRequest);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing "result" object also lands here, with an empty list and leave_range left
        // untouched.
        listener.onSuccessResponse(this, leaveRequestList);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }


    @Override
    public int gatResponseType(JSONObject result) {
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
