/*
 * Verifies a user's login email through the loginEmailVerification RPC and, when there is a
 * result, copies the returned user into the shared User instance. handleSuccessResponse reads
 * result.verification, or error.errorCode when there is no result, and maps it to a
 * UserVerificationTypes value. Unknown strings fall back to EMAIL_VERFICATION_FAILED. The value
 * goes to the listener as a success. A reply with neither object, or with a missing field that
 * stops parsing before status is set, ends as UNKNOWN_ERROR.
 */
package com.talrirex.uis.registration.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talrirex.uis.modals.Country;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationRequest extends RPCRequest {


    /**
     * Points to the User singleton once a result is parsed and stays null otherwise.
     */
    User userObj;

    public enum UserVerificationTypes {

        EMAIL_VERIFIED_SUCESSFULLY("EMAIL_VERIFIED_SUCESSFULLY"), USER_ALREADY_VERIFIED(
                "USER_ALREADY_VERIFIED"), EMAIL_VERFICATION_FAILED(
                "EMAIL_VERFICATION_FAILED"), CODE_EXPIRED("CODE_EXPIRED");

        /**
         * The argument is unused; valueOf matches constant names, which here equal the strings
         * passed in.
         */
        UserVerificationTypes(String str) {

        }
    }

    private UserVerificationTypes status = null;

    public VerificationRequest(Context ctx,
                               OnResponseListener listener) {
        super(ctx, listener);
        setMethod("loginEmailVerification");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlAccountManager(ctx));
        // These are added before fire, which appends the session fields to the same params object.
        addParam("flag", "sync");
        addParam("type", "login");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Log.d("Verification Request", "inside success response");

        try {
            JSONObject successObj = response.optJSONObject("result");
            if (successObj != null) {
                String statusResponse = successObj.getString("verification");
                try {
                    status = UserVerificationTypes.valueOf(statusResponse);
                } catch (IllegalArgumentException e) {
                    // Unknown verification strings are still reported as a success, with the
                    // failed status.
                    status = UserVerificationTypes.EMAIL_VERFICATION_FAILED;
                }

                // status is already set at this point. If user or any field below is missing, the
                // JSONException still ends in a success call, and the User fields set so far keep
                // their new values.
                JSONObject usObj = successObj.getJSONObject("user");

                userObj = User.getInstance();

                userObj.setId(usObj.getInt("id"));
                userObj.setFirstName((usObj.getString("first_name")));
                userObj.setLastName(usObj.getString("last_name"));
                userObj.setEmailId(usObj.getString("email_id"));
                // The push_identifier value is stored as the user's pin code.
                userObj.setPinCode(usObj.getString("push_identifier"));
                String country = usObj.getString("country");

                userObj.setCountry(new Country(country, usObj
                        .getInt("country_id")));

            } else {

                JSONObject error = response.optJSONObject("error");
                if (error != null) {

                    String statusVerified = error.getString("errorCode");
                    try {
                        status = UserVerificationTypes.valueOf(statusVerified);
                    } catch (IllegalArgumentException e) {
                        // Unknown error codes map to the failed status instead of UNKNOWN_ERROR; a
                        // missing errorCode throws and leaves status null.
                        status = UserVerificationTypes.EMAIL_VERFICATION_FAILED;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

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
