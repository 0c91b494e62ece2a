/*
 * Models one exam schedule: title, description, class name, a from/to date range, spotlight images
 * and a list of ExamDetails, plus its School and Student. The JSONObject constructor reads each
 * field in its own try block, so a missing or bad key leaves only that field unset.
 * ExamScheduleRequest builds one schedule per detail object and sets the student afterwards.
 * Parceler serializes through the getters and setters, so the setters' filtering also applies when
 * unparceling. The display helpers format the dates; all but getMonthFromdate return null when
 * formatting throws.
 */
package com.talrirex.uis.examSchedule.modal;

import android.text.format.DateFormat;

import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.school.modal.School;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ExamSchedule {
    public static final String PARCEL_KEY = "EXAMSCHEDULE_PARCEL_KEY";

   private String name;
    /**
     * It starts empty so getDescription returns "" rather than null when the JSON has no
     * description.
     */
    private String description = "";
    private Date fromDate;
    private Date toDate;
    /**
     * It starts as an empty list so the constructor can add images without a null check.
     */
    private ArrayList<SpotLightImages> articleAssets = new ArrayList<>();
    private String className;
    private ArrayList<ExamDetails> examDetailsList = new ArrayList<>();
    private Long id;

    /**
     * Package-private and outside the JSON parsing; ExamScheduleRequest sets student through
     * setStudent after construction.
     */
    Student student;
    School school;

    public ArrayList<ExamDetails> getExamDetailsList() {
        return examDetailsList;
    }

    public void setExamDetailsList(ArrayList<ExamDetails> examDetailsList) {
        this.examDetailsList = examDetailsList;
    }

    public ExamSchedule(){}

    public ExamSchedule(JSONArray examScheduleArray) {
    }

    public ExamSchedule(JSONObject jsonObject){

        try {
            // getLong throws when the key is absent, which leaves id null.
            setId(jsonObject.getLong("id"));
        } catch (JSONException e) {

        }
        try {
            setName(jsonObject.getString("title"));
        } catch (JSONException e) {

        }

        try {
            // The school is resolved from the nested school object's id. If that object or its id
            // is missing, school stays null.
            setSchool(School.getById(jsonObject.getJSONObject("school").getInt("id")));
        } catch (JSONException e) {

        }
        try {
            setDescription(jsonObject.getString("description"));
        } catch (JSONException e) {

        }
        // optString falls back to null here, and setClassName then leaves className unchanged.
        setClassName(jsonObject.optString("class_name", null));

        // This pattern parses only year-month-day. A parse failure prints a stack trace and leaves
        // the date null.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fromDate = format1.parse(jsonObject.getString("from_date"));
        } catch (JSONException e) {

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            toDate = format1.parse(jsonObject.getString("to_date"));
        } catch (JSONException e) {

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When there is no start date, toDate is forced to null as well, even if to_date parsed.
        if (fromDate == null){
            toDate = fromDate;
        }


        try {
            // A missing "spotlight" array throws and is caught. Images added before a failure
            // inside the loop stay in the list.
            JSONArray photosJSONArray = jsonObject.getJSONArray("spotlight");
            int photoLength = photosJSONArray.length();
            for (int j = 0; j < photoLength; j++) {
                JSONObject photoJsonObject = photosJSONArray.getJSONObject(j);

                SpotLightImages circularAssets = new SpotLightImages(photoJsonObject);

                articleAssets.add(circularAssets);

            }
        } catch (JSONException | NullPointerException exp) {
        }

        try {
            // Each detail is parsed with the package-private ExamDetails(JSONObject) constructor
            // and appended in array order.
            JSONArray exam_details = jsonObject.getJSONArray("exam_details");
            for (int i =0; i < exam_details.length(); i++){
                    JSONObject examDetailsObject = exam_details.getJSONObject(i);
                    ExamDetails examDetails = new ExamDetails(examDetailsObject);
                    examDetailsList.add(examDetails);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



        }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // Skips the literal text "null", which org.json's getString returns for a JSON null. It
        // throws on a Java null; description starts as "", so the parcel never carries one.
        if (description.equals("null"))
            return;
        this.description = description;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public ArrayList<SpotLightImages> getArticleAssets() {
        return articleAssets;
    }

    public void setArticleAssets(ArrayList<SpotLightImages> articleAssets) {
        this.articleAssets = articleAssets;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        // A null value or the text "null" is ignored, so any earlier value is kept.
        if (className == null || className.equals("null"))
            return;
        this.className = className;
    }

    public String getListDisplayDate(){
        try {
            // Formats day and abbreviated month with no year; an exception returns null.
            return DateFormat.format("dd-MMM", fromDate).toString();
        } catch (Exception e){
            return null;
        }
    }

    public String getListDisplayToDate(){
        try {
            // Formats the end date with its year; an exception returns null.
            return DateFormat.format("dd-MMM-yyyy", toDate).toString();
        } catch (Exception e){
            return null;
        }
    }

    public String getDetailDisplayDate(){
        try {
            // Without an end date only the start is shown, in dd-MMM-yyyy. Otherwise both ends
            // appear in "dd MMM yyyy" joined by "  -  ". Any exception returns null.
            if(toDate==null)
                return DateFormat.format("dd-MMM-yyyy", fromDate).toString();

            return DateFormat.format("dd MMM yyyy", fromDate).toString() +
                    "  -  " +
                    DateFormat.format("dd MMM yyyy", toDate).toString();
        } catch (Exception e){
            return null;
        }

    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public String getMonthFromdate (){
        // Gives the full month name of the start date. Unlike the other helpers it has no try
        // block, so a failure while formatting propagates to the caller.
        return (String) DateFormat.format("MMMM",fromDate);
    }

}
