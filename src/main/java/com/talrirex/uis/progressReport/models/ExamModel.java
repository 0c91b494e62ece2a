/*
 * Builds an exam and its subject list from JSON without throwing: a missing exam_name gives an
 * empty string and a missing subjects array an empty list.
 */
package com.talrirex.uis.progressReport.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One exam of a progress report with its subject marks ("exam_name", "subjects"). */
public class ExamModel {

    private final String examName;
    private final ArrayList<ProgressReportSubjectModel> subjectList = new ArrayList<>();

    ExamModel(JSONObject object) {
        examName = object.optString("exam_name");
        JSONArray subjects = object.optJSONArray("subjects");
        for (int i = 0; subjects != null && i < subjects.length(); i++) {
            // Entries that are not objects are skipped rather than failing the exam.
            JSONObject subject = subjects.optJSONObject(i);
            if (subject != null) {
                subjectList.add(new ProgressReportSubjectModel(subject));
            }
        }
    }

    public String getExamName() {
        return examName;
    }

    /**
     * Returns the held list itself, never null.
     */
    public ArrayList<ProgressReportSubjectModel> getSubjectList() {
        return subjectList;
    }
}
