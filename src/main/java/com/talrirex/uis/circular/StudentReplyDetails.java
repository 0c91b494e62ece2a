package com.talrirex.uis.circular;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A student's reply to an item: its status ("pending", "resubmit", ...) and the reply timeline,
 * newest entry first (entry 0 is the current reply).
 */
public class StudentReplyDetails {
    private final String status;
    private final ArrayList<TimeLineModel> timeLineModels = new ArrayList<>();

    /**
     * Both keys are required. A missing "status" or "timeline", or a non-object timeline entry,
     * throws JSONException. Entries keep the order they are sent in.
     */
    public StudentReplyDetails(JSONObject result) throws JSONException {
        status = result.getString("status");
        JSONArray timeline = result.getJSONArray("timeline");
        for (int i = 0; i < timeline.length(); i++) {
            timeLineModels.add(new TimeLineModel(timeline.getJSONObject(i)));
        }
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<TimeLineModel> getTimeLineModels() {
        return timeLineModels;
    }
}
