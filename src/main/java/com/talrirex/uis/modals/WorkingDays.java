/*
 * Splits a JSON array of day entries into lists of working and non-working day values, using each
 * entry's status field.
 */
package com.talrirex.uis.modals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkingDays {

    private List<String> workingDays;
    private List<String> nonWorkingDays;

    public WorkingDays(JSONArray jsonArray) {

        workingDays = new ArrayList<>();
        nonWorkingDays = new ArrayList<>();

        Object status;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            status = object.optString("status");

            // Only the exact string working counts; a missing status, for which optString returns
            // an empty string, or any other value sends the day to the non-working list.
            if (status.equals("working")) {
                workingDays.add(object.opt("day").toString());
            } else {
                nonWorkingDays.add(object.opt("day").toString());
            }
        }
    }

    public List<String> getWorkingDays() {
        return workingDays;
    }

    public List<String> getNonWorkingDays() {
        return nonWorkingDays;
    }
}
