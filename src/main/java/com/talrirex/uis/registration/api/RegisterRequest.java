/*
 * Registers a user through the registerUser RPC on the account-manager service and reduces the
 * reply to a RegistrationResponseTypes value. handleSuccessResponse first looks for result.status
 * equal to "SUCCESS". Failing that, it maps error.errorCode onto a constant name. A mapped value
 * goes to the listener as a success, and anything else is reported as UNKNOWN_ERROR.
 */
package com.talrirex.uis.registration.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends RPCRequest {


    private RegistrationResponseTypes status;

    public enum RegistrationResponseTypes {
        SUCCESS("NEW_USER"),
        EMAIL_ALREADY_EXIST("ACTIVE_USER");

        /**
         * The argument is ignored, so valueOf needs "SUCCESS" or "EMAIL_ALREADY_EXIST". An
         * errorCode of "ACTIVE_USER" throws and leaves status null.
         */
        RegistrationResponseTypes(String str) {

        }
    }

    public RegisterRequest(Context ctx,
                           OnResponseListener listener) {
        super(ctx, listener);
        setMethod("registerUser");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlAccountManager(ctx));

        // Keeps params as a plain object in the JSON-RPC envelope rather than a one-element array.
        arrayParam = false;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {


        boolean status_flag = false;
        JSONObject user;
        ArrayList<Integer> studentIdList = new ArrayList<>();
        try {
            user = response.optJSONObject("result");
            if (user != null) {
                if (user.optString("status").equals("SUCCESS")) {
                    status_flag = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!status_flag) {
            try {
                JSONObject errorObj = response.getJSONObject("error");
                if (errorObj != null) {
                    // A missing or unmatched errorCode makes valueOf throw, and the empty catch
                    // leaves status null so the UNKNOWN_ERROR branch below runs.
                    status = RegistrationResponseTypes.valueOf(errorObj.optString("errorCode"));

                }
            } catch (JSONException | IllegalArgumentException e) {

            }
        } else {
            status = RegistrationResponseTypes.SUCCESS;
        }

        if (status == null) {
            ResponseError error = new ResponseError();
            error.setErrorType(GSResponseType.UNKNOWN_ERROR);
            handleErrorResponse(error);

        } else {

            // EMAIL_ALREADY_EXIST also arrives here as a success result, so listeners must check
            // which value they got.
            listener.onSuccessResponse(this, status);
        }

    }

    @Override
    public void handleErrorResponse(ResponseError error) {

        listener.onErrorResponse(this, error);

    }

    @Override
    public int gatResponseType(JSONObject jsonObject) {
        return 0;
    }

    @Override
    public String getErrorMessageFor(int errorType) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int errorType) {
        return null;
    }


}
