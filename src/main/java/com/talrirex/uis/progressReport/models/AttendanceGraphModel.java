package com.talrirex.uis.progressReport.models;

import org.json.JSONObject;

/** Attendance counts of a progress report: days present and absent. */
public class AttendanceGraphModel {

    private final float present;
    private final float absent;

    AttendanceGraphModel(JSONObject object) {
        // A missing or non-numeric count reads as 0.
        present = (float) object.optDouble("present", 0);
        absent = (float) object.optDouble("absent", 0);
    }

    public float getPresent() {
        return present;
    }

    public float getAbsent() {
        return absent;
    }
}
