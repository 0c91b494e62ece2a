/*
 * Requests the recent notifications for the current user and turns the JSON reply into a list of
 * NotificationModal objects for the listener. The constructor sets the method name, base URL and
 * user_id parameter. handleSuccessResponse builds one NotificationModal per element of the result
 * array and passes the list on. Error responses go straight to the listener unchanged.
 */
package com.talrirex.uis.notifications.api;

import android.content.Context;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.notifications.modal.NotificationModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRequest extends RPCRequest {
    private String TAG = this.getClass().getName();

    public NotificationRequest(Context context, RPCRequest.OnResponseListener listener) {
        super(context, listener);

        //  Method Name
        setMethod("getRecentNotifications");

        //  URL
        this.setBaseUrl(DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(context) + "?2");

        //  Add Params
        addParam("user_id", User.getInstance().getId());

    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        List<NotificationModal> notificationList = new ArrayList<>();
        // Parse each result into a NotificationModal
        try {
            // If result is missing or an element is not an object, the JSONException ends the loop
            // early. The items parsed so far are still delivered, so the listener can get a
            // partial or empty list instead of an error.
            JSONArray responseResult = response.getJSONArray("result");
            for (int index = 0; index < responseResult.length(); index++) {
                JSONObject item = responseResult.getJSONObject(index);
                NotificationModal notification = new NotificationModal(item);
                notificationList.add(notification);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listener.onSuccessResponse(this, notificationList);
    }

    @Override
    public void handleErrorResponse(ResponseError errorVO) {
        listener.onErrorResponse(this, errorVO);
    }

    @Override
    public int gatResponseType(JSONObject response) {
        // Every response is reported as type 0, and the two error lookups below return null for
        // any type.
        return 0;
    }

    @Override
    public String getErrorTitleFor(int resultType) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int resultType) {
        return null;
    }

}
