/*
 * Parses one module group of a calendar day from JSON into final name and color strings and a list
 * of EventDetailData items.
 */
package com.talrirex.uis.academicCalendar.modal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One module group (for example Homework) of the items dated on a day of the school calendar:
 * {"module_name", "bg_color", "details":[ITEM...]}.
 */
public class SchoolAcademicCalendarDetailResponse {
    private final String moduleName;
    private final String bgColor;
    private final List<EventDetailData> eventDetailData = new ArrayList<>();

    public SchoolAcademicCalendarDetailResponse(JSONObject jsonObject) {
        moduleName = jsonObject.optString("module_name");
        bgColor = jsonObject.optString("bg_color");
        JSONArray details = jsonObject.optJSONArray("details");
        // Items keep the array's order. A missing details array leaves the list empty and
        // non-object entries are skipped, so the getter never returns null.
        for (int i = 0; details != null && i < details.length(); i++) {
            JSONObject item = details.optJSONObject(i);
            if (item != null) {
                eventDetailData.add(new EventDetailData(item));
            }
        }
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getBgColor() {
        return bgColor;
    }

    public List<EventDetailData> getEventDetailData() {
        return eventDetailData;
    }
}
