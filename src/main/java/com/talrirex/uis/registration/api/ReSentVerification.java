/*
 * Asks the account-manager service to send the verification code again, through the
 * resendVerificationCode RPC. Any reply that RPCRequest.didReceiveResponse accepts as a success
 * reaches the listener with a null result, because the reply body is not read. Failures are passed
 * straight through to the listener.
 */
package com.talrirex.uis.registration.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONObject;

public class ReSentVerification extends RPCRequest {

    public ReSentVerification(Context ctx,
                              OnResponseListener listener) {
        super(ctx, listener);
        setMethod("resendVerificationCode");
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlAccountManager(ctx));
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The result is null, so callers learn only that the call succeeded.
        listener.onSuccessResponse(this, null);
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
