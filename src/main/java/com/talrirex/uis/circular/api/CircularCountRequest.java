/*
 * Fetches unread counts and turns them into three strings in a fixed order: circulars, notices,
 * then diary entries. The request carries the school code, the user id, from and to date bounds
 * and the children list built by Student. Errors go to the listener as received.
 */
package com.talrirex.uis.circular.api;

import android.content.Context;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CircularCountRequest extends RPCRequest {

    private String type = "";

    public CircularCountRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getUnreadCircularCount");
        addParam("school_code", DeveloperPreferencesUtils.getSchoolCode(context));
        addParam("user_id", User.getInstance().getId());
        addParam("from_date", "2016-09-12");
        addParam("to_date", "");
        addParam("children", Student.getAllStudentForAPI());


    }

    @Override
    public int gatResponseType(JSONObject response) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        ArrayList<String> list = new ArrayList<>();

        try {
            // Only the first child in the result is read; counts for any further children are
            // ignored.
            JSONObject jObject = response.getJSONObject("result").getJSONArray("children").getJSONObject(0);
            int unread = jObject.getJSONObject("circular").getInt("unread");
            // Counts of zero or below become "0", so unread -2 gives "0" while 4 gives "4";
            // positions 0, 1 and 2 keep the circular, notice, diary order.
            if (unread > 0)
                list.add(String.valueOf(unread));
            else
                list.add(String.valueOf(0));

            unread = jObject.getJSONObject("notice").getInt("unread");
            if (unread > 0)
                list.add(String.valueOf(unread));
            else
                list.add(String.valueOf(0));

            unread = jObject.getJSONObject("diary").getInt("unread");
            if (unread > 0)
                list.add(String.valueOf(unread));
            else
                list.add(String.valueOf(0));


        } catch (JSONException e) {
            // A failure stops filling midway, so the list can hold fewer than three entries; a
            // missing notice object, for example, leaves only the circular count at index 0.
            e.printStackTrace();
        }
        listener.onSuccessResponse(this, list);

    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);

    }

    @Override
    public String getErrorMessageFor(int code) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int code) {
        return null;
    }

}
