/*
 * Builds the RPC call for the "getAboutUs" method, scoped to the default student's school when one
 * is set, and turns the reply into an AboutUsModel for the listener. A reply counts as success
 * only if it carries a "result" object. A reply without one is reported as an error with a fresh
 * ResponseError. Errors from the request layer are passed on to the listener unchanged.
 */
package com.talrirex.uis.aboutus.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;

import org.json.JSONObject;

public class AboutUsRequest extends RPCRequest {

    public AboutUsRequest(Context context, OnResponseListener listener) {
        super(context, listener);

        setMethod("getAboutUs");

        School mSchool = User.getInstance().getDefaultStudet().getSchool();

        // With no school, no school_id is sent and the request goes out without it.
        if (null != mSchool){
            addParam("school_id",mSchool.getId());
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject result = response.optJSONObject("result");

        if (null != result) {
            AboutUsModel model = new AboutUsModel(result);
            listener.onSuccessResponse(this, model);
        } else {
            // The listener's error path also covers a well-formed reply that lacks "result".
            listener.onErrorResponse(this, new ResponseError());
        }
    }

    @Override
    public int gatResponseType(JSONObject response) {
        // Every reply gets type 0, whatever its content.
        return 0;
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public String getErrorMessageFor(int value) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int value) {
        return null;
    }
}
