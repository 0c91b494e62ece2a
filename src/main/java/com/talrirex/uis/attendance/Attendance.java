/*
 * Models one calendar day's attendance as read from the API: its date, string keys derived from
 * that date, the raw status text, a matching AttendanceStatus, and an optional color and detail
 * text. The JSON constructor fills each field it can and leaves the rest at their defaults when a
 * key is missing or formatting fails. The enum supplies the default background and text colors
 * that the list adapter uses when no color string is given.
 */
package com.talrirex.uis.attendance;

import android.graphics.Color;
import android.text.format.DateFormat;

import com.talrirex.uis.R;
import com.talrirex.uis.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Attendance {

    /**
     * Day key in the form d-M-yyyy, without zero padding; it is public as well as having a getter
     * and setter.
     */
    public String key;
    private Date date;
    private String dayKey;

    private String status;
    private String detailData;

    public enum AttendanceStatus {

        // Constant and their corresponding strings

        PRESENT ("present"),

        ABSENT ("absent"),


        HOLIDAY ("holiday"),

        NONE ("none");

        /**
         * Lower-case text compared with the API value, not the constant name.
         */
        private String text;

        AttendanceStatus(String text) {
            this.text = text;
        }

        public String getText() {
            return this.text;
        }

        /**
         * The match ignores case, so "Present" and "PRESENT" both give PRESENT; null or any text
         * not listed gives NONE, never null.
         */
        public static AttendanceStatus fromString(String text) {
            if (text != null) {
                for (AttendanceStatus b : AttendanceStatus.values()) {
                    if (text.equalsIgnoreCase(b.text)) {
                        return b;
                    }
                }
            }
            return AttendanceStatus.NONE;
        }

        /**
         * Returns a color resource id, not a color value, so callers must resolve it, for example
         * through setBackgroundResource.
         */
        public int getBgColor(){
            switch (this){
                case PRESENT:
                    return R.color.attendance_present;
                case ABSENT:
                    return R.color.attendance_absent;
                case HOLIDAY:
                    return R.color.attendance_holiday;
                case NONE:
                    return R.color.white;
            }
            return R.color.white;
        }

        /**
         * Returns a ready ARGB color: white on the three colored states and black for NONE, whose
         * background is white.
         */
        public int getTextColor(){
            switch (this){
                case PRESENT:
                    return Color.WHITE;
                case ABSENT:
                    return Color.WHITE;
                case HOLIDAY:
                    return Color.WHITE;
                case NONE:
                    return Color.BLACK;
            }
            return Color.BLACK;
        }

    }

    /**
     * Stays NONE when the JSON has no attendance key, or when the object is built by the
     * no-argument or day constructors.
     */
    public AttendanceStatus attendanceStatus = AttendanceStatus.NONE;

    private  String color;

    public Attendance() {
    }

    public Attendance(String day){
        this.dayKey = day;
    }

    /**
     * Each step is guarded on its own, so one bad field does not stop the rest; if the date is
     * missing, key and dayKey stay null whenever formatting throws NullPointerException. For the
     * fifth day of the third month, key is "5-3-" followed by the year, and dayKey is "5".
     */
    public Attendance(JSONObject attendance) {
        try {
            date = Utils.getDateFromAPI(attendance.getString("date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            key =DateFormat.format("d-M-yyyy", date).toString();
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        try {
            dayKey = DateFormat.format("d", date).toString();
        } catch (NullPointerException e){
            e.printStackTrace();
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }

        try {
            attendanceStatus = AttendanceStatus.fromString(attendance.getString("attendance"));
            // The raw attendance text is kept as status next to the parsed enum, so a value
            // outside the enum still survives as text while attendanceStatus falls back to NONE.
            setStatus(attendance.getString("attendance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // optString gives an empty string, not null, when a key is absent, so color and detailData
        // are empty for such days.
        setColor(attendance.optString("bg_color"));
        setDetailData(attendance.optString("detail_description"));
    }

    public String getDetailData() {
        return detailData;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public AttendanceStatus getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDayKey() {
        return dayKey;
    }

    public void setDayKey(String dayKey) {
        this.dayKey = dayKey;
    }

    /**
     * The year followed by the unpadded month number, so the third month gives the year then "3";
     * a NullPointerException while formatting yields an empty string.
     */
    public String getMonthKey() {
        try {

            return DateFormat.format("yyyyM", date).toString();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Full month name and year in upper case; this is also empty when formatting throws
     * NullPointerException.
     */
    public String getMontToDisplay(){
        try {
            return DateFormat.format("MMMM yyyy", date).toString().toUpperCase();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        return "";

    }

}
