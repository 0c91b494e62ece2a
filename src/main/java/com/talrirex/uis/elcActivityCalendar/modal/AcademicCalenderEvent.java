/*
 * Models one calendar event or task read from JSON, with dates, colour, student, time, duration,
 * image and task name. The JSON constructor reads each key on its own, so missing keys give
 * defaults instead of failing. The date getters format the parsed dates for display, and getMonth
 * is what AcademicCalendar uses to group events into month sections. The class is parcelled
 * through AcademicCalenderEvent$$Parcelable using the no-argument constructor and setters.
 */
package com.talrirex.uis.elcActivityCalendar.modal;

import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class AcademicCalenderEvent {
    private long eventId;
    private String title;
    private String description;
    private Date fromDate;
    private Date toDate;
    private String eventColor;
    /**
     * The JSON constructor does not fill selectedDate; only its setter does, including the call
     * from the Parcel reader.
     */
    private Date selectedDate;
    private String time;
    private String student;
    private String duration;
    private String image;
    private String taskName;

    public AcademicCalenderEvent(){

    }

    public AcademicCalenderEvent(@NonNull JSONObject jsonObject){

        // optLong and optString fall back to 0 and empty text for absent keys, so a reply without
        // "event_id" gives eventId 0.
        setEventId(jsonObject.optLong("event_id"));
        setTitle(jsonObject.optString("title"));
        setDescription(jsonObject.optString("description"));
        // When both keys exist, "event" overrides "title". For example, title A with event B gives
        // title B.
        if(jsonObject.has("event")){
            setTitle(jsonObject.optString("event"));
        }

        // Dates are parsed as year-month-day with no time of day, in the default locale and time
        // zone. A missing or badly formatted value leaves the date null and prints the stack
        // trace.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            fromDate = df.parse(jsonObject.getString("from_date"));
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }

        try {
            toDate = df.parse(jsonObject.getString("to_date"));
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }

        setStudent(jsonObject.optString("student_name"));
        setTime(jsonObject.optString("time"));
        setDuration(jsonObject.optString("duration"));
        setImage(jsonObject.optString("task_icon"));
        setTaskName(jsonObject.optString("task_name"));
        setEventColor(jsonObject.optString("bg_color"));
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String getMonth() {
        // Returns the start date's abbreviated month name in the default locale, such as Jan;
        // AcademicCalendar uses this as the section title.
        CharSequence month = DateFormat.format("MMM", getFromDate());
        return month.toString();
    }

    public String getEndMonth() {
        CharSequence month = DateFormat.format("MMM", getToDate());
        return month.toString();
    }

    public String getDay() {
        // The "dd" pattern pads to two digits, so day 5 becomes 05.
        CharSequence day = DateFormat.format("dd",getFromDate());
        return day.toString();
    }

    public String getEndDay() {
        CharSequence day = DateFormat.format("dd",getToDate());
        return day.toString();
    }

    public String getEventColor() {
        return eventColor;
    }

    public void setEventColor(String eventColor) {
        this.eventColor = eventColor;
    }


    /**
     * With no end date, only the start date is shown as two-digit day, short month and four-digit
     * year. Otherwise the start and end dates are joined by two spaces, a hyphen and two spaces.
     * Any exception while formatting returns null instead of text.
     */
    public String getListDisplayDate(){
        try{
            if(getToDate() == null){
                CharSequence date = DateFormat.format("dd MMM yyyy", getFromDate());
                return date.toString();
            }else{
                StringBuilder displayDate = new StringBuilder();
                displayDate.append(DateFormat.format("dd MMM yyyy",getFromDate()).toString());
                displayDate.append("  -  ");
                displayDate.append(DateFormat.format("dd MMM yyyy",getToDate()).toString());
                return displayDate.toString();
            }
        }catch (Exception e){
            return null;
        }
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }
}
