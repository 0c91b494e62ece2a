/*
 * Groups a named grading pattern with its list of GradeModel entries. It can be built from
 * arguments, from a JSON object, or by the Parceler wrapper. grades starts as an empty list for
 * the no-argument constructor, but the three-argument constructor and setGrades store whatever
 * reference they get, null included.
 */
package com.talrirex.uis.progressReport.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class GradePatternModel {

    public static final String PARCEL_KEY = "GradePatternModel_PARCEL_KEY";

    private String gradePatternName;
    private long gradePatternId;

    private ArrayList<GradeModel> grades = new ArrayList<>();

    public GradePatternModel() {
    }

    public GradePatternModel(String gradePatternName, long gradePatternId, ArrayList<GradeModel> grades) {
        this.gradePatternName = gradePatternName;
        this.gradePatternId = gradePatternId;
        this.grades = grades;
    }

    GradePatternModel(@NonNull JSONObject jsonObject) {
        gradePatternName = jsonObject.optString("grade_pattern_name");
        gradePatternId = jsonObject.optLong("grade_pattern_id");
        // Uses "grades" when that key exists and falls back to "grade_list" only when it is
        // absent. If the chosen key holds no array, getGrades receives null and returns an empty
        // list.
        grades = getGrades(jsonObject.optJSONArray(jsonObject.has("grades") ? "grades" : "grade_list"));
    }

    @Override
    public String toString() {
        return getGradePatternName();
    }

    public String getGradePatternName() {
        return gradePatternName;
    }

    public void setGradePatternName(String gradePatternName) {
        this.gradePatternName = gradePatternName;
    }

    public long getGradePatternId() {
        return gradePatternId;
    }

    public void setGradePatternId(long gradePatternId) {
        this.gradePatternId = gradePatternId;
    }

    public ArrayList<GradeModel> getGrades() {
        // Returns the stored list itself, so changes a caller makes to it change this model.
        return grades;
    }

    /**
     * Entries that are not JSON objects are skipped; for example [{"grade":"A"}, 5, null] yields
     * one grade.
     */
    private ArrayList<GradeModel> getGrades(JSONArray array) {
        ArrayList<GradeModel> grades = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    grades.add(new GradeModel(object));
                }
            }
        }
        return grades;
    }

    public void setGrades(ArrayList<GradeModel> grades) {
        this.grades = grades;
    }
}
