/*
 * Requests the class list of one school through the getWSClass RPC. Building the request also
 * saves that school's id under schoolIdForRegistration, which AddStudentRequest later sends. A
 * null school means AppConfig's single configured school is used. On success each element of the
 * result array becomes a ClassModal, and the listener receives the list.
 */
package com.talrirex.uis.school.api;

import android.content.Context;
import android.util.Log;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.ClassModal;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRequest extends RPCRequest {

    public ClassRequest(Context context, OnResponseListener listener, School school) {
        super(context, listener);
        setMethod("getWSClass");

        if (school==null){
            addParam("school_id", AppConfig.getSingleSchool().getId());
            // The id is saved when the request is built, not when the server replies, so it
            // changes even if the request later fails.
            Utils.getSharedPreferenceEdit().putInt("schoolIdForRegistration",AppConfig.getSingleSchool().getId());
            Utils.getSharedPreferenceEdit().commit();
            Log.d("ClassRequest", "Setting school id to preference is: "+AppConfig.getSingleSchool().getId());

        }else {
            addParam("school_id", school.getId());
            Utils.getSharedPreferenceEdit().putInt("schoolIdForRegistration",school.getId());
            Utils.getSharedPreferenceEdit().commit();
            Log.d("ClassRequest", "Setting school id to preference is: "+school.getId());
        }

    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        // A parse error keeps the classes read so far; if element 2 of 5 is not a JSON object, the
        // listener gets elements 0 and 1. A missing result array gives an empty list, which is
        // still reported as success.
        ArrayList<ClassModal> items = new ArrayList<>();
        try {
            JSONArray result = response.getJSONArray("result");
            int count = result.length();
            for (int i = 0; i < count; i++) {
                JSONObject schoolItem = result.getJSONObject(i);
                ClassModal item = new ClassModal(schoolItem);
                items.add(item);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.listener.onSuccessResponse(this, items);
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
