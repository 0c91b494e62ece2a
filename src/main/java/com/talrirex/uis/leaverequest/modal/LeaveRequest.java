/*
 * Holds one leave request as the app shows it: id, reason, from and to date strings, the student,
 * the server status text with a badge color derived from it, a show-status string and attachments.
 * The JSON constructor fills fields one key at a time, and its status step also picks the badge
 * color that the list adapter applies. Field-level Parceler serialization copies the private
 * fields directly. Static helpers convert date strings between yyyy-MM-dd and other forms,
 * returning null when parsing fails.
 */
package com.talrirex.uis.leaverequest.modal;

import android.util.Log;

import com.talrirex.uis.R;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.modals.Student;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * FIELD serialization makes Parceler copy private fields directly, so statusBadgeColor travels
 * with the request instead of being recomputed.
 */
@Parcel(Parcel.Serialization.FIELD)
public class LeaveRequest {
    public static final String PARCEL_KEY = "LeaveRequest_PARCEL_KEY";
    private int id;
    private String reason;
    private ArrayList<SpotLightImages> attachments;
    private String from_date;
    private String to_date;
    private Student student;
    private String statusString;
    /**
     * Holds a color resource id such as R.color.android_orange, not an ARGB value; it stays 0
     * until setStatusBadgeColor runs.
     */
    private int statusBadgeColor;

    private String showStatus;

    /**
     * LeaveRequest$$Parcelable.read builds the object with this constructor before setting each
     * field.
     */
    public LeaveRequest() {
    }

    public LeaveRequest(JSONObject object) {
        // Each key has its own try, so a missing or mistyped key leaves just that field at its
        // default of 0 or null while the rest still load.
        try {
            setId(object.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setFrom_date(object.getString("from_date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setTo_date(object.getString("to_date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setReason(object.getString("reason"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setStatusString(object.getString("status"));
            // The color is chosen only once a status was read; without a "status" key it stays 0.
            setStatusBadgeColor();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // setStudent looks up the student; an unknown student id leaves the student null.
            setStudent(object.getLong("student_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setShowStatus(object.getString("show_status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public Student getStudent() {
        return student;
    }

    /**
     * Only the looked-up Student object is kept; the numeric id itself is not stored in any field.
     */
    public void setStudent(Long student) {
        this.student = Student.getById(student);
        Log.d("LeaveRequest", student.toString());
        if (this.student != null) {
            Log.d("LeaveRequest", "FeeStudent object values are: "+ this.student.getName() +" : "+this.student.getStudentId());
        }
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    /**
     * Must run after setStatusString, because a null status throws a NullPointerException at
     * toLowerCase. Matching ignores case: "Pending" gives orange, "cancel" and "rejected" give
     * dark red, "accepted" and "acknowledge" give dark green, and anything else gives black.
     */
    public void setStatusBadgeColor() {
        Log.d("LeaveRequest", "Status string is: " + this.statusString);
        switch (statusString.toLowerCase()){
            case "pending":
                Log.d("LeaveRequest", "inside pending: ");
                this.statusBadgeColor = R.color.android_orange;
                break;
            case "cancel":
                Log.d("LeaveRequest", "inside cancel: ");
                this.statusBadgeColor = R.color.android_red_dark;
                break;
            case "accepted":
                Log.d("LeaveRequest", "inside accepted: ");
                this.statusBadgeColor = R.color.android_green_dark;
                break;
            case "rejected":
                Log.d("LeaveRequest", "inside rejected: ");
                this.statusBadgeColor = R.color.android_red_dark;
                break;
            case "acknowledge":
                Log.d("LeaveRequest", "inside acknowledged: ");
                this.statusBadgeColor = R.color.android_green_dark;
                break;
            default:
                Log.d("LeaveRequest", "inside default: ");
                this.statusBadgeColor = R.color.black;
        }
    }

    public int getStatusBadgeColor() {
        Log.d("LeaveRequest", "status badge color is: " + this.statusBadgeColor);
        return statusBadgeColor;


    }

    /**
     * Converts yyyy-MM-dd text to dd-MM-yyyy. Any failure, including a null or unparsable input,
     * returns null.
     */
    public static String getListDisplayDate(String date) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date dt = new Date();
        String s;
        try {
            Log.d("dd-MMM-yyyy format",date);
            dt = sd.parse(date);
            Log.d("Converted date is", dt.toString());
            s = outputFormat.format(dt);

        } catch (Exception e) {
            s = null;
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Converts dd/MM/yyyy text to yyyy-MM-dd, the form the adapter parses, and returns null when
     * parsing fails.
     */
    public static String getDateForApi(String date) {
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date();
        String s;
        try {
            Log.d("dd-MM-yyyy format",date);
            dt = sd.parse(date);
            Log.d("Converted date is", dt.toString());
            Log.d("result date is", outputFormat.format(dt));
            s = outputFormat.format(dt);

        } catch (Exception e) {
            s = null;
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Both strings must be in dd-MMM-yyyy form. The result uses Date.toString, so each date
     * appears as full default text rather than reformatted. A null end date gives just the start
     * date, and any failure gives null.
     */
    public static String getDetailDisplayDate(String fromDateString, String toDateString) {
        SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yyyy");
        String result = null;
        Date fromDate;
        Date toDate;
        try {
            fromDate = sd.parse(fromDateString);
            if (toDateString == null) {
                result = fromDate.toString();
            } else {
                toDate = sd.parse(toDateString);
                result = fromDate.toString() + "  -  " + toDate.toString();
            }

        } catch (ParseException e) {
            result = null;
            e.printStackTrace();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * May be null when the response had no "spotlight" array.
     */
    public ArrayList<SpotLightImages> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<SpotLightImages> attachments) {
        this.attachments = attachments;
    }
}
