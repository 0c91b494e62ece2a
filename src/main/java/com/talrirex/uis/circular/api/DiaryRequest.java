/*
 * Loads diary entries for all children, creating one Circular per item under each child and
 * tagging it with that child's Student through setStudent. Requests carry school code, user id, an
 * empty to_date and the children list from Student. The list is passed on in server order, with no
 * sorting or merging. The base URL gets a "?2" suffix.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;
import android.util.Log;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryRequest extends RPCRequest {

    /**
     * The "diary" initializer is replaced by the constructor argument, since field initializers
     * run before the constructor body.
     */
    private String type = "diary";

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getName();

    public DiaryRequest(Context context, OnResponseListener listener, String type) {
        super(context, listener);
        setMethod("getSchoolsCircularList");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(context)+"?"+2);
        addParam("school_code", User.getInstance().getDefaultStudet().getSchool().getCode());
        addParam("user_id", User.getInstance().getId());
        addParam("to_date", "");
        addParam("children", Student.getAllStudentForAPI());
        this.type = type;

    }


    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        ArrayList<Circular> list = new ArrayList<>();


        try {

            JSONObject CircularJsonObject = response.getJSONObject("result");
            JSONArray children = CircularJsonObject.getJSONArray("children");
            int length = children.length();
            for (int i = 0; i < length; i++) {
                JSONObject jObject = children.getJSONObject(i);
                JSONArray circularItems = jObject.getJSONArray(type);
                for (int j = 0; j < circularItems.length(); j++) {
                    JSONObject circularItem = circularItems.getJSONObject(j);
                    Circular  act = new Circular(circularItem);
                    // Resolved inside the item loop, so a child with no items triggers no student
                    // lookup.
                    long studentId = jObject.getInt("id");
                    Student student = Student.getById(studentId);
                    // Debug trace of which student each item was matched to.
                    Log.d(TAG, "id is: "+studentId);
                    Log.d(TAG, "student is: "+ student);

                    act.setStudent(student);
                    list.add(act);


                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse error leaves the items already added in place, and the listener receives that
        // partial list.
        listener.onSuccessResponse(this, list);

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);

    }

    @Override
    public String getErrorMessageFor(int code) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int code) {
        return null;
    }


}
