/*
 * Holds one exam entry: its id, subject id, subject name, date and a display-time string. It can
 * be built directly or from a JSON object, and its helpers format the date for display. Parceler
 * serializes it by field, so ExamDetails$$Parcelable reads and writes these private fields by
 * their names.
 */
package com.talrirex.uis.examSchedule.modal;

import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class ExamDetails {

    /**
     * JSON keys; two of them use snake_case, which differs from the Java field names.
     */
    private static final String KEY_DATE = "date";
    private static final String KEY_ID = "id";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_DISPLAY_TIME = "display_time";
    private static final String KEY_SUBJECT_ID = "subject_id";

    private long id;
    private long subjectId;
    private String subject;
    private Date date;
    private String displayTime;

    public ExamDetails(){

    }

    /**
     * This constructor leaves displayTime null.
     */
    public ExamDetails(long id, long subjectId, String subject, Date date){
        this.id = id;
        this.subjectId = subjectId;
        this.subject = subject;
        this.date = date;
    }

    /**
     * The opt* reads never throw, so a missing key yields 0 or an empty string instead.
     */
    ExamDetails(@NonNull JSONObject jsonObject){
        setId(jsonObject.optLong(KEY_ID));
        setSubjectId(jsonObject.optLong(KEY_SUBJECT_ID));
        setSubject(jsonObject.optString(KEY_SUBJECT));
        setDisplayTime(jsonObject.optString(KEY_DISPLAY_TIME));

        // The first pattern expects a date plus a 12-hour time with an AM/PM marker, parsed in the
        // device locale. A value holding only year-month-day fails it and falls through to the
        // second pattern, which yields midnight of that day.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.getDefault());
        try {
            setDate(format1.parse(jsonObject.optString(KEY_DATE)));
        } catch (ParseException e) {
            // fall back to a date without time
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                // If both patterns fail, the exception is swallowed and date stays null.
                setDate(format2.parse(jsonObject.optString(KEY_DATE)));
            } catch (ParseException e1) {}
        }

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * Formats day, abbreviated month and four-digit year. Any exception thrown while formatting
     * returns null instead.
     */
    public String getExamDisplayDate(){
        try {
            return DateFormat.format("dd-MMM-yyyy", getDate()).toString();
        } catch (Exception e){
            return null;
        }
    }

    /**
     * The time comes from date, not from displayTime, in 12-hour form with an AM/PM marker.
     */
    public String getExamDisplayTime(){
        try {
            return DateFormat.format("hh:mm aa", getDate()).toString();
        } catch (Exception e){
            return null;
        }
    }

}
