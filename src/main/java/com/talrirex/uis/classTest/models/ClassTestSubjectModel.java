/*
 * Holds one subject's name, its average maximum and obtained marks, and its list of ClassTestModel
 * entries, filled from a JSON object or through the constructors and setters. The JSON constructor
 * hands each element of "test_list" to ClassTestModel's parser through the private getTestList
 * overload. ClassTestSubjectModel$$Parcelable parcels the fields and creates instances with the
 * package-private no-argument constructor.
 */
package com.talrirex.uis.classTest.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class ClassTestSubjectModel {
    public static final String PARCEL_KEY = "ClassTestSubjectModel_PARCEL_KEY";

    private String subjectName;
    private String avgMaxMark;
    private String avgObtainedMark;
    private ArrayList<ClassTestModel> testList;

    ClassTestSubjectModel() { }
    public ClassTestSubjectModel(String subjectName, String avgMaxMark, String avgObtainedMark, ArrayList<ClassTestModel> testList) {
        this.subjectName = subjectName;
        this.avgMaxMark = avgMaxMark;
        this.avgObtainedMark = avgObtainedMark;
        this.testList = testList;
    }

    /**
     * If "avg_max_mark" or "avg_obtained_mark" is missing, getString throws and the exception is
     * printed, so every later field, including testList, stays null.
     */
    public ClassTestSubjectModel(@NonNull JSONObject object){
        try {
            subjectName = object.optString("subject_name");
            avgMaxMark = object.getString("avg_max_mark");
            avgObtainedMark = object.getString("avg_obtained_mark");

            // A missing "test_list" gives an empty list rather than null, since the helper returns
            // a new list either way.
            testList = getTestList(object.optJSONArray("test_list"));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getAvgMaxMark() {
        return avgMaxMark;
    }

    public void setAvgMaxMark(String avgMaxMark) {
        this.avgMaxMark = avgMaxMark;
    }

    public String getAvgObtainedMark() {
        return avgObtainedMark;
    }

    public void setAvgObtainedMark(String avgObtainedMark) {
        this.avgObtainedMark = avgObtainedMark;
    }

    public ArrayList<ClassTestModel> getTestList() {
        return testList;
    }

    public void setTestList(ArrayList<ClassTestModel> testList) {
        this.testList = testList;
    }

    /**
     * Overloads the public getter by its parameter. Elements that are not objects are skipped, so
     * the result may be shorter than the array.
     */
    private ArrayList<ClassTestModel> getTestList(JSONArray array){
        ArrayList<ClassTestModel> models = new ArrayList<>();


        if (array != null){
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null){
                    models.add(new ClassTestModel(object));
                }
            }
        }
        return models;
    }

}
