/*
 * Holds one grade of a grading scheme: its id, name, label, range and point value. It can be built
 * from arguments, from a JSON object, or by the Parceler wrapper through the no-argument
 * constructor and field reflection. Two grades compare equal when their ids match.
 */
package com.talrirex.uis.progressReport.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class GradeModel {

    public static final String PARCEL_KEY = "GradeModel_PARCEL_KEY";

    private long gradeId;
    private String gradeName;
    private String label;
    private String range;
    private int gradePoint;

    public GradeModel() {
    }

    public GradeModel(long gradeId, String gradeName, String label, String range, int gradePoint) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.label = label;
        this.range = range;
        this.gradePoint = gradePoint;
    }

    /**
     * Missing keys fall back to the org.json optX defaults: 0 for the id and point, and an empty
     * string for text. When "grade" is present it replaces "grade_name", even if it is empty; for
     * example {"grade_name":"Excellent","grade":"A"} gives gradeName "A".
     */
    GradeModel(@NonNull JSONObject jsonObject) {
        gradeId = jsonObject.optLong("grade_id");
        gradeName = jsonObject.optString("grade_name");
        if (jsonObject.has("grade")) {
            gradeName = jsonObject.optString("grade");
        }
        label = jsonObject.optString("label");
        range = jsonObject.optString("range");
        gradePoint = jsonObject.optInt("grade_point");
    }

    @Override
    public String toString() {
        // Returns null for an instance made with the no-argument constructor that was never given
        // a name.
        return getGradeName();
    }

    @Override
    public boolean equals(@androidx.annotation.Nullable Object obj) {
        if (obj instanceof GradeModel) {
            final GradeModel other = (GradeModel) obj;
            return getGradeId() == other.getGradeId();
        }
        // obj is not a GradeModel here, so Object's identity check always yields false.
        return super.equals(obj);
    }

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public int getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(int gradePoint) {
        this.gradePoint = gradePoint;
    }
}
