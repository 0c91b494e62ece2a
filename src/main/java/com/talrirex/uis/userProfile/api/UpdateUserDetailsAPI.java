/*
 * Builds the updateParentAddress RPC and adds the default student's school id when a school is
 * set. On success it passes the server's "result" object straight to the listener. A reply without
 * a "result" object, or a transport error, reaches the listener's error callback.
 */
package com.talrirex.uis.userProfile.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;

import org.json.JSONObject;

public class UpdateUserDetailsAPI extends RPCRequest {

    public UpdateUserDetailsAPI(Context context, OnResponseListener listener) {
        super(context, listener);

        setMethod("updateParentAddress");

        // A default student must exist. Only its school may be absent, which leaves out school_id.
        final School school = User.getInstance().getDefaultStudet().getSchool();
        if (school != null) {
            addParam("school_id", school.getId());
        }
    }

    @Override
    public int gatResponseType(JSONObject result) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject result = response.optJSONObject("result");
        if (result != null) {
            // The listener receives the raw result JSONObject, unlike the image upload request,
            // which sends true.
            listener.onSuccessResponse(this, result);
        } else {
            // An empty ResponseError marks a reply whose "result" is missing or is not an object.
            listener.onErrorResponse(this, new ResponseError());
        }
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return null;
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }
}
