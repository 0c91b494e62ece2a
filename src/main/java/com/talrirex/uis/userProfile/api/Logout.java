/*
 * Sends the logoutUser RPC to the account-manager base URL taken from developer preferences, and
 * adds the device push token just before sending. A reply succeeds only when result.status equals
 * "SUCCESS", ignoring case. Any other status, a missing field or malformed JSON reaches the
 * listener's error callback with a null error.
 */
package com.talrirex.uis.userProfile.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Logout extends RPCRequest {
    /**
     * Hold the parsed result object and, when the status is not a success, the server's
     * errorMessage.
     */
    JSONObject result;
    String message;

    public Logout(Context context, OnResponseListener listener){
        super(context, listener);
        this.setMethod("logoutUser");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlAccountManager(context));
    }

    @Override
    public int gatResponseType(JSONObject result) {
        return 0;
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();

        try {
            // The token is added at send time rather than in the constructor, so the current token
            // is used. If reading it throws, the request goes out without this parameter.
            addParam("push_token", User.getInstance().getPushToken());
        } catch (Exception ignored) {

        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        try {
            result = response.getJSONObject("result");
            if (result.getString("status").equalsIgnoreCase("SUCCESS")) {
               // Success carries no response type, so the listener gets null.
               listener.onSuccessResponse(this,null);
            } else {
                // result is reused for the "error" object. If that object or its errorMessage is
                // missing, the JSONException lands in the catch, which also reports an error.
                result = response.getJSONObject("error");
                message = result.getString("errorMessage");
                handleErrorResponse(null);

            }
        } catch (JSONException exception) {

            handleErrorResponse(null);

        }
    }
    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this,error);
    }
    @Override
    public void didReceiveErrorResponse(VolleyError error) {
        super.didReceiveErrorResponse(error);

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
