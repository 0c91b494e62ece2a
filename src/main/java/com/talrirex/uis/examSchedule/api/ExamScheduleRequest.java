/*
 * Fetches exam schedules through an RPC call and turns the reply into one flat list of
 * ExamSchedule objects, each tagged with its Student. The constructor sets the remote method name
 * and passes Student.getAllStudentForAPI() as the "children" parameter. handleSuccessResponse
 * walks the "result" array and, inside each entry, its "details" array, building one ExamSchedule
 * per detail. It then hands the whole list to the listener, while error responses go to the
 * listener unchanged.
 */
package com.talrirex.uis.examSchedule.api;

import android.content.Context;

import com.talrirex.uis.examSchedule.modal.ExamSchedule;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamScheduleRequest extends RPCRequest {

    public ExamScheduleRequest(Context context, OnResponseListener listener){
        super(context, listener);

        setMethod("getStudentExamSchedule");
        addParam("children", Student.getAllStudentForAPI());
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        ArrayList<ExamSchedule> response = new ArrayList<>();
        try {
            JSONArray examInfoList = jsonObject.getJSONArray("result");
            for (int j = 0; j < examInfoList.length(); j++) {
                JSONObject examInfoJsonObject = examInfoList.getJSONObject(j);
                // The student is looked up once per result entry and shared by every schedule
                // built from that entry's details.
                Student student = Student.getById(examInfoJsonObject.getLong("child_id"));
                JSONArray exam_list = examInfoJsonObject.getJSONArray("details");
                for (int i = 0; i<exam_list.length(); i++){
                    JSONObject examObject = exam_list.getJSONObject(i);
                    ExamSchedule examSchedule = new ExamSchedule(examObject);
                    examSchedule.setStudent(student);
                    response.add(examSchedule);
                }

            }                    } catch (JSONException e) {
            // A malformed entry ends parsing here, but the schedules already added are kept and
            // still delivered below.
            e.printStackTrace();
        }

        // The listener gets a success call even when parsing failed part way, so the list may be
        // partial or empty.
        listener.onSuccessResponse(this, response);
    }

    @Override
    public void handleErrorResponse(ResponseError responseError) {
        listener.onErrorResponse(this, responseError);
    }

    @Override
    public String getErrorTitleFor(int type) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int type) {
        return null;
    }

    @Override
    public int gatResponseType(JSONObject jsonObject) {
        // Reports type 0 for every response, whatever the JSON holds.
        return 0;
    }
}
