/*
 * Asks the server for the current user's navigation menu and turns each entry of the reply's
 * "result" array into a HomeMenuItem. The constructor sets the RPC method and the user parameter.
 * The success handler parses the array and hands the list to the listener, and errors are passed
 * on unchanged.
 */
package com.talrirex.uis;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationMenuRequest extends RPCRequest{
    private String TAG = getClass().getName();
    public NavigationMenuRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getNavigationMenu");
        // The user id is read from the User singleton once, when the request is built.
        addParam("user_id", User.getInstance().getId());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<HomeMenuItem> mHomeMenuItems = new ArrayList<>();

        try {
            JSONArray array = response.getJSONArray("result");
            for (int i = 0;i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                HomeMenuItem item = new HomeMenuItem(object);
                mHomeMenuItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listener.onSuccessResponse(this,mHomeMenuItems);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this,error);
    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        return null;
    }
}
