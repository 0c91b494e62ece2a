/*
 * Parses a progress report reply section by section: the exams into ExamModel, each graph into
 * GraphModel and the attendance object into AttendanceGraphModel. Every section is optional and
 * parsing never throws; array entries that are not JSON objects are skipped. The no-argument
 * constructor yields an empty report whose graphs, attendance and link are null.
 */
package com.talrirex.uis.progressReport.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A student's progress report: exams, performance graphs, attendance and the PDF link. The exam
 * list is never null; graphs, attendance and the link are null when the reply has none.
 */
public class ProgressReportModel {

    private final ArrayList<ExamModel> examList = new ArrayList<>();
    private ArrayList<GraphModel> performanceGraphModels;
    private AttendanceGraphModel attendanceGraph;
    private String pdfUrl;

    public ProgressReportModel() {
    }

    public ProgressReportModel(JSONObject object) {
        JSONArray exams = object.optJSONArray("exams");
        for (int i = 0; exams != null && i < exams.length(); i++) {
            JSONObject exam = exams.optJSONObject(i);
            if (exam != null) {
                examList.add(new ExamModel(exam));
            }
        }
        JSONArray graphs = object.optJSONArray("performance_graphs");
        // An absent performance_graphs leaves the list null, while an empty array gives an empty
        // list, so callers can tell the two cases apart.
        if (graphs != null) {
            performanceGraphModels = new ArrayList<>();
            for (int i = 0; i < graphs.length(); i++) {
                JSONObject graph = graphs.optJSONObject(i);
                if (graph != null) {
                    performanceGraphModels.add(new GraphModel(graph));
                }
            }
        }
        // attendance_graph must be an object; anything else leaves attendanceGraph null.
        JSONObject attendance = object.optJSONObject("attendance_graph");
        if (attendance != null) {
            attendanceGraph = new AttendanceGraphModel(attendance);
        }
        // The null fallback is returned when the key is absent, so callers check for null rather
        // than an empty string.
        pdfUrl = object.optString("pdf_url", null);
    }

    public ArrayList<ExamModel> getExamList() {
        return examList;
    }

    public ArrayList<GraphModel> getPerformanceGraphModels() {
        return performanceGraphModels;
    }

    public AttendanceGraphModel getAttendanceGraph() {
        return attendanceGraph;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
