/*
 * Sends the signed-in user's details to the account manager's SyncUserDetails method and checks
 * that the reply carries a usable user. The constructor fixes the method name and base URL.
 * willSendRequest fills the parameters from the User singleton just before sending.
 * handleSuccessResponse then either passes the raw reply to the listener or turns it into an
 * UNKNOWN_ERROR through handleErrorResponse.
 */
package com.talrirex.uis.api;

import android.content.Context;

import com.talrirex.uis.modals.Family;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;
import com.talrirex.uis.utils.DeviceUUIDFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncUser extends RPCRequest {

    private Family newFamily;
    private Student newStudent;

    /**
     * Sent as the type parameter; nothing shown here changes it from retrieve.
     */
    private String type = "retrieve";

    public SyncUser(Context context, OnResponseListener l) {
        super(context, l);

        setMethod("SyncUserDetails");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlAccountManager(context));
    }

    public SyncUser(Context context, OnResponseListener listener, Family family){
        this(context, listener);
        this.newFamily = family;
    }

    public SyncUser(Context context, OnResponseListener listener, Student student){
        this(context, listener);
        this.newStudent = student;
    }

    /**
     * Shared by all instances; it is overwritten with result.app_type on every reply that has a
     * result object, even one later reported as an error, and becomes empty when that key is
     * missing.
     */
    public static String appType = "";

    @Override
    public void handleSuccessResponse(JSONObject response) {
        User user = null;
        try {
            JSONObject result = response.getJSONObject("result");
            appType = result.optString("app_type");
            // Built only to check its id; the listener receives the raw response, not this User.
            user = new User(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing "result", a parse failure or a user id of 0 is reported as an unknown error.
        if (user == null || user.getId() == 0) {
            getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
            handleErrorResponse(getError());
        } else {
            if (listener != null)
                listener.onSuccessResponse(this, response);
        }
    }

    @Override
    public void handleErrorResponse(ResponseError result) {
        if (listener != null) {
            listener.onErrorResponse(this, result);
        }
    }

    /**
     * Always 0, and both error text methods return null, so callers get no request-specific type
     * or wording from this class.
     */
    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public String getErrorTitleFor(int type) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int type) {
        return  null;
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        // super.willSendRequest runs first; any exception in this block is swallowed, so the
        // parameters added before the failing one are still sent and the rest are left out.
        try {
            addParam("user_id", User.getInstance().getId());
            addParam("first_name", User.getInstance().getFirstName());
            addParam("last_name", User.getInstance().getLastName());
            addParam("email_id", User.getInstance().getEmailId());
            addParam("mobile_number", User.getInstance().getPhoneNumber());
            addParam("push_token", User.getInstance().getPushToken());
            addParam("device_id", DeviceUUIDFactory.getUuid());
            addParam("type", type);
        } catch (Exception e){
        }
    }
}
