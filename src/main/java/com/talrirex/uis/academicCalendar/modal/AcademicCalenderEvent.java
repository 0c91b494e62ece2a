/*
 * Models one calendar event, built either from a JSON object or through the bean setters that
 * unparceling uses, and formats its start and end dates as text. The JSON constructor reads the
 * id, title, description and background color with opt getters, so missing keys become 0 or empty
 * strings. It parses from_date and to_date as yyyy-MM-dd, and each stays null when absent or
 * malformed. The month and day getters and getListDisplayDate all derive their text from those two
 * dates.
 */
package com.talrirex.uis.academicCalendar.modal;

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
     * The JSON constructor leaves this null; it is filled only through setSelectedDate, which the
     * parcel reader also calls.
     */
    private Date selectedDate;

    public AcademicCalenderEvent() {
    }

    public AcademicCalenderEvent(@NonNull JSONObject jsonObject) {
        setEventId(jsonObject.optLong("event_id"));
        setTitle(jsonObject.optString("title"));
        setDescription(jsonObject.optString("description"));
        // When an event key is present it replaces the title read above.
        if (jsonObject.has("event")){
            setTitle(jsonObject.optString("event"));
        }

        // The parser uses the device's default locale and time zone. A value like 2024-03-05
        // becomes midnight on 5 March 2024, and any text after the date is ignored by parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            setFromDate(dateFormat.parse(jsonObject.getString("from_date")));
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        try {
            setToDate(dateFormat.parse(jsonObject.getString("to_date")));
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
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

    /**
     * This is the abbreviated month of fromDate, e.g. "Mar" for 2024-03-05 in an English locale;
     * AcademicCalendar groups events by this exact string.
     */
    public String getMonth() {
        return DateFormat.format("MMM", fromDate).toString();
    }

    public String getEndMonth() {
        return DateFormat.format("MMM", toDate).toString();
    }

    /**
     * This is the two-digit day of fromDate, e.g. "05" for 2024-03-05; getEndDay does the same for
     * toDate.
     */
    public String getDay() {
        return DateFormat.format("dd", fromDate).toString();
    }

    public String getEndDay() {
        return DateFormat.format("dd", toDate).toString();
    }

    public String getEventColor() {
        return eventColor;
    }

    public void setEventColor(String eventColor) {
        this.eventColor = eventColor;
    }

    /**
     * With only fromDate 2024-03-05 this returns "05 Mar 2024". With toDate 2024-03-07 as well, it
     * returns "05 Mar 2024  -  07 Mar 2024". Any exception while formatting yields null.
     */
    public String getListDisplayDate(){
        try {
            if (toDate == null){
                return DateFormat.format("dd MMM yyyy", fromDate).toString();
            }else {
                return DateFormat.format("dd MMM yyyy", fromDate).toString() + "  -  " + DateFormat.format("dd MMM yyyy", toDate).toString();
            }
        }catch (Exception e){
            return null;
        }
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }
}
