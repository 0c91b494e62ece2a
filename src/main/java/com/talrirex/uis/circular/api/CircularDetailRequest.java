/*
 * Loads circulars for every child in the response from the array named by type, merging repeats so
 * each circular id appears once, carrying every student it was listed under. The merged list is
 * sorted newest first before it reaches the listener. The constructor sets only the RPC method
 * name.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircularDetailRequest extends RPCRequest {

    /**
     * Key of the JSON array read from each child object, supplied by the caller.
     */
    private String type = "";

    public CircularDetailRequest(Context context, OnResponseListener listener, String type) {
        super(context, listener);
        setMethod("getSchoolsCircularDetail");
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
                // Looked up once per child and attached to every circular found under that child.
                Student student = Student.getById(jObject.getLong("id"));
                for (int j = 0; j < circularItems.length(); j++) {
                    JSONObject circularItem = circularItems.getJSONObject(j);
                    Long circularId = circularItem.getLong("id");
                    // The same circular may be listed under several children; keep one entry per id
                    Circular act = null;
                    // Example: child 1 lists ids 5 and 7 and child 2 lists 5; the result holds two
                    // circulars, and id 5 carries both students.
                    for (Circular circular : list) {
                        if (circular.getId().equals(circularId)) {
                            act = circular;
                            break;
                        }
                    }
                    if (act == null) {
                        act = new Circular(circularItem);
                        list.add(act);
                    }
                    act.students.add(student);

                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a parse failure, so the listener gets whatever was merged before the
        // error, already sorted.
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
            // Arguments are swapped to reverse natural order: if lhs was created before rhs,
            // rhs.compareTo(lhs) is positive and lhs sorts later, so the newest come first.
            return rhs.getCreatedDate().compareTo(lhs.getCreatedDate());
        }
    }
}
