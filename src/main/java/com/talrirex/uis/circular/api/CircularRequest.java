/*
 * Fetches circular lists for every child in the response from the array named by type, builds one
 * Circular per item under each child and sorts them newest first. The school code comes from the
 * user's default student rather than from preferences. The base URL gets a "?1" suffix.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircularRequest extends RPCRequest {

    private String type = "";

    /**
     * The User must already have a default student with a school, because that chain is
     * dereferenced here at construction.
     */
    public CircularRequest(Context context, OnResponseListener listener, String type) {
        super(context, listener);
        setMethod("getSchoolsCircularList");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(context)+"?1");
        addParam("school_code", User.getInstance().getDefaultStudet().getSchool().getCode());
        addParam("user_id", User.getInstance().getId());
        addParam("to_date", "");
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
                // Resolved once per child and added to every circular built from that child's
                // items.
                Student student = Student.getById(jObject.getLong("id"));
                for (int j = 0; j < circularItems.length(); j++) {
                    JSONObject circularItem = circularItems.getJSONObject(j);
                    Long circularId = circularItem.getLong("id");
                    // No merging by id: a circular listed under two children becomes two entries
                    // with one student each, so children A and B both listing id 9 give a list of
                    // size 2.
                    Circular  act = new Circular(circularItem);
                    list.add(act);
                    act.students.add(student);

                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sorted even after a parse failure, so a partial list still arrives in created-date
        // order.
        Collections.sort(list, new CircularComparator());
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

    public class CircularComparator implements Comparator<Circular> {
        @Override
        public int compare(Circular lhs, Circular rhs) {
            // Reversed comparison: an lhs created earlier yields a positive result and is placed
            // after rhs.
            return rhs.getCreatedDate().compareTo(lhs.getCreatedDate());
        }
    }
}
