/*
 * Reads one exam row from JSON once, in the constructor; every field is final and reachable only
 * through its getter. exam_id, student_id and exam_name are required, and a missing or mistyped
 * one throws JSONException, failing the whole row; every other key is optional.
 */
package com.talrirex.uis.onlineExam.modal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of getOnlineOfflineExamList: an exam of one student, with its status (upcoming list) or
 * result status (past list) and, for web exams, the page to take it on.
 */
public class ExamModal {
    private final int examId;
    private final long id;
    private final String examName;
    private final String examStatus;
    private final String resultStatus;
    private final String studentName;
    private final String className;
    private final String examMode;
    private final String examDate;
    private final String examEndDate;
    private final String duration;
    private final String subjectName;
    private final String chapterName;
    private final String examtype;
    private final String examUrl;

    public ExamModal(JSONObject json) throws JSONException {
        examId = json.getInt("exam_id");
        id = json.getLong("student_id");
        examName = json.getString("exam_name");
        examStatus = json.optString("exam_status");
        // optString gives an empty string when the key is absent, so these fields are never null.
        resultStatus = json.optString("result_status");
        studentName = json.optString("student_name");
        className = json.optString("class_name");
        // exam_mode, subject_name and chapter_name go through text, so unlike the other optional
        // fields they can be null and callers must check before using them.
        examMode = text(json, "exam_mode");
        examDate = json.optString("exam_date");
        examEndDate = json.optString("exam_end_date");
        duration = json.optString("duration");
        subjectName = text(json, "subject_name");
        chapterName = text(json, "chapter_name");
        examtype = json.optString("exam_type");
        examUrl = json.optString("exam_url");
    }

    /**
     * Returns null when the key is absent or holds JSON null, since isNull is true for both;
     * otherwise the value as text, e.g. a number 5 becomes "5".
     */
    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public int getExamId() { return examId; }
    /**
     * id holds student_id, not the exam's id.
     */
    public long getId() { return id; }
    public String getExamName() { return examName; }
    public String getExamStatus() { return examStatus; }
    public String getResultStatus() { return resultStatus; }
    public String getStudentName() { return studentName; }
    public String getClassName() { return className; }
    public String getExamMode() { return examMode; }
    public String getExamDate() { return examDate; }
    public String getExamEndDate() { return examEndDate; }
    public String getDuration() { return duration; }
    public String getSubjectName() { return subjectName; }
    public String getChapterName() { return chapterName; }
    public String getExamtype() { return examtype; }
    public String getExamUrl() { return examUrl; }
}
