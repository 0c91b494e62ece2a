/*
 * Asks the account-manager service, through the checkWSemail RPC, what state an email's account is
 * in, and turns the reply into one of four EmailVerificationTypes. RPCRequest.fire sends the call,
 * and its didReceiveResponse routes a reply that has a result to handleSuccessResponse. That
 * method reads result.status, stores the matching constant in status and passes it to the
 * listener. An unreadable or unknown status leaves status null and is reported as UNKNOWN_ERROR
 * through handleErrorResponse.
 */
package com.talrirex.uis.registration.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerification extends RPCRequest {


    /**
     * Stays null until a status string matches a constant name; null is what selects the error
     * branch in handleSuccessResponse.
     */
    private EmailVerificationTypes status = null;

    public enum EmailVerificationTypes {
        NEW_USER("NEW_USER"),
        ACTIVE_USER("ACTIVE_USER"),
        INACTIVE_USER("INACTIVE_USER"),
        PENDING_USER("PENDING_USER");

        /**
         * The string argument is discarded, so valueOf matches the constant name, such as
         * "PENDING_USER", not this value.
         */
        EmailVerificationTypes(String str) {

        }
    }

    public EmailVerification(Context ctx,
                             OnResponseListener listener) {
        super(ctx, listener);
        setMethod("checkWSemail");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlAccountManager(ctx));
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        JSONObject successObj = null;
        try {
            successObj = response.getJSONObject("result");
            if (successObj != null) {
                String statusResponse = successObj.getString("status");
                Log.e("EMAIL_VERIFICATION", statusResponse);
                // valueOf needs the exact constant name; any other status throws
                // IllegalArgumentException, which the catch below handles,
                // leaving status null.
                status = EmailVerificationTypes.valueOf(statusResponse);

            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }


        // Each reply ends in one listener call: the status as a success, or UNKNOWN_ERROR through
        // handleErrorResponse.
        if (status != null) {
            listener.onSuccessResponse(this, status);

        } else {
            ResponseError error = new ResponseError();
            error.setErrorType(GSResponseType.UNKNOWN_ERROR);
            handleErrorResponse(error);

        }

    }

    @Override
    public void handleErrorResponse(ResponseError error) {

        listener.onErrorResponse(this, error);

    }

    @Override
    public int gatResponseType(JSONObject jsonObject) {
        // Returning 0, which is GSResponseType.SUCCESS, makes didReceiveResponse pass every reply
        // with a non-null result and no error object to handleSuccessResponse.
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
