/*
 * Holds one timetable slot as four strings (period, time, subject and teacher), either passed in
 * directly or read from a JSON object. Values are kept as text and not parsed further.
 */
package com.talrirex.uis.timetable.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class PeriodModel {

    private static final String KEY_PERIOD = "period";
    private static final String KEY_TIME = "time";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_TEACHER = "teacher";

    private String period;
    private String time;
    private String subject;
    private String teacher;

    public PeriodModel(String period, String time, String subject, String teacher) {
        this.period = period;
        this.time = time;
        this.subject = subject;
        this.teacher = teacher;
    }

    public PeriodModel(@NonNull JSONObject jsonObject) {

        // A key that is absent or JSON null gives an empty string. Any other value is turned into
        // its text, so a numeric period 3 becomes "3".
        period = jsonObject.isNull(KEY_PERIOD) ? "" : jsonObject.optString(KEY_PERIOD);
        time = jsonObject.isNull(KEY_TIME) ? "" : jsonObject.optString(KEY_TIME);
        subject = jsonObject.isNull(KEY_SUBJECT) ? "" : jsonObject.optString(KEY_SUBJECT);
        teacher = jsonObject.isNull(KEY_TEACHER) ? "" : jsonObject.optString(KEY_TEACHER);
    }

    /**
     * Every field is the empty string, never null.
     */
    public static PeriodModel getDummyModel() {
        return new PeriodModel("", "", "", "");
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
