/*
 * Holds one class test's name, maximum mark and obtained mark as strings, filled from a JSON
 * object or by setters, and parceled field by field through ClassTestModel$$Parcelable.
 */
package com.talrirex.uis.classTest.models;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class ClassTestModel {
    public static final String PARCEL_KEY = "ClassTestModel_PARCEL_KEY";

    private String testName;
    private String maxMark;
    private String obtainedMark;

    public ClassTestModel(){}
    public ClassTestModel(String testName, String maxMark, String obtainedMark) {
        this.testName = testName;
        this.maxMark = maxMark;
        this.obtainedMark = obtainedMark;
    }

    /**
     * Package-private, so only code in this package, such as ClassTestSubjectModel, builds tests
     * from JSON. A missing "max_mark" makes getString throw; the exception is caught and printed,
     * leaving testName set and both marks null.
     */
    ClassTestModel(@NonNull JSONObject object){
        try {
            testName = object.optString("test_name");
            maxMark = object.getString("max_mark");

            // obtainedMark is null when the key is missing or holds JSON null; otherwise its
            // string value is kept as is, including "AB".
            if (!object.isNull("obtained_mark")){
                if (object.getString("obtained_mark").equals("AB")){
                    obtainedMark = "AB";
                }else {
                    obtainedMark = object.getString("obtained_mark");
                }
            }else {
                obtainedMark = null;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getMaxMark() {
        return maxMark;
    }

    public void setMaxMark(String maxMark) {
        this.maxMark = maxMark;
    }

    public String getObtainedMark() {
        return obtainedMark;
    }

    public void setObtainedMark(String obtainedMark) {
        this.obtainedMark = obtainedMark;
    }
}
