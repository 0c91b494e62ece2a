/*
 * Adds a mark string to SubjectModel for one subject in a progress report; when built from JSON, a
 * non-empty "grade" takes priority over "mark".
 */
package com.talrirex.uis.progressReport.models;

import android.text.TextUtils;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class ProgressReportSubjectModel extends SubjectModel {


    public static final String PARCEL_KEY = "ProgressReportSubjectModel_PARCEL_KEY";
    private String mark;//marks or grades

    public ProgressReportSubjectModel() {
    }

    public ProgressReportSubjectModel(long subjectId, String subjectName, String mark) {
        super(subjectId, subjectName);
        this.mark = mark;
    }

    ProgressReportSubjectModel(JSONObject object) {
        super(object);
        // When "subject_name" is present, it overrides whatever name the superclass constructor
        // set.
        if (object.has("subject_name")) {
            setName(object.optString("subject_name"));
        }
        mark = object.optString("mark");
        String grade = object.optString("grade");
        // For example, {"mark":"78","grade":"B"} gives "B", {"mark":"78","grade":""} keeps "78",
        // and with neither key mark is an empty string.
        if (!TextUtils.isEmpty(grade)) {
            mark = grade;
        }
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
