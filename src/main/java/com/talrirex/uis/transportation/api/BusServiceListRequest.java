/*
 * Fetches the bus services for all of the user's children through the "getChildrenBusService" RPC.
 * Each element of result.service becomes a BusService, and the resulting ArrayList goes to the
 * listener's success callback even when parsing stops partway.
 */
package com.talrirex.uis.transportation.api;

import android.content.Context;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.transportation.modals.BusService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusServiceListRequest extends RPCRequest {
    public BusServiceListRequest(Context context, OnResponseListener listener){
        super(context, listener);
        setMethod("getChildrenBusService");

        addParam("children", Student.getAllStudentForAPI());

    }

    @Override
    public int gatResponseType(JSONObject responseObject) {
        return 0;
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
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<BusService> result = new ArrayList<>();
        JSONArray json = null;

        try {
            // A missing result or service key jumps to the catch, so the listener receives an
            // empty list.
            json = response.getJSONObject("result").getJSONArray("service");
            // A JSONException inside this loop ends it, so services parsed before the bad element
            // are kept and later ones are dropped.
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject(i);
                result.add(new BusService(jsonObject));
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }


        listener.onSuccessResponse(this, result);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
