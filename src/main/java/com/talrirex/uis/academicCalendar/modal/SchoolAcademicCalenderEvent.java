/*
 * Holds one academic calendar event: a from date, an optional to date and a background color
 * string. It is built from a JSON object, or left empty for the parcel reader, and formatted into
 * short strings for display.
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
public class SchoolAcademicCalenderEvent {

    private Date fromDate;
    private Date toDate;
    private String eventColor;

    public SchoolAcademicCalenderEvent() {
    }

    /**
     * Each date is parsed on its own with the pattern yyyy-MM-dd, so a missing key or unreadable
     * text leaves only that field null while the other is still set; bg_color uses optString,
     * which gives an empty string when the key is absent.
     */
    public SchoolAcademicCalenderEvent(@NonNull JSONObject jsonObject){
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            this.fromDate = dateFormat.parse(jsonObject.getString("from_date"));
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        try {
            this.toDate = dateFormat.parse(jsonObject.getString("to_date"));
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        setEventColor(jsonObject.optString("bg_color"));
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
     * getMonth and getDay read only fromDate, giving the abbreviated month name and the two-digit
     * day, so day 5 gives "05".
     */
    public String getMonth() {
        CharSequence s  = DateFormat.format("MMM", fromDate);
        return s.toString();
    }

    public String getDay() {
        CharSequence s  = DateFormat.format("dd", fromDate);
        return s.toString();
    }

    public String getEventColor() {
        return eventColor;
    }

    public void setEventColor(String eventColor) {
        this.eventColor = eventColor;
    }

    /**
     * With no toDate only the start date is shown; otherwise the two dates are joined by two
     * spaces, a dash and two spaces. Any exception while formatting returns null instead of text.
     */
    public String getListDisplayDate(){
        try {
            if (toDate == null) {
                return DateFormat.format("dd MMM yyyy", fromDate).toString();
            }
          return   DateFormat.format("dd MMM yyyy", fromDate).toString() + "  -  " + DateFormat.format("dd MMM yyyy", toDate).toString();
        } catch (Exception e){
            return null;
        }
    }
}
