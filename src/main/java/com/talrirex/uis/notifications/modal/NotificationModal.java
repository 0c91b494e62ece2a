/*
 * Holds one notification read from a JSON object. Each field is read in its own try block, so a
 * missing or malformed key leaves only that field at its default (null, 0 or ModuleType.NONE) and
 * the other fields are still read. utc_time is parsed twice with the same format: once into date,
 * and once into the display string utcDate. The constructor never sets studentId, so it stays null
 * unless a caller uses its setter.
 */
package com.talrirex.uis.notifications.modal;

import com.talrirex.uis.home.modal.Module;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationModal {

    /**
     * NONE stays in place when module_type is absent or not a number.
     */
    private Module.ModuleType moduleType = Module.ModuleType.NONE;
    private String studentId;
    private String title;
    private String message;
    private String notificationId;
    private String status;
    private Date date;
    private String utcDate;
    private long itemId;

    public NotificationModal(JSONObject notification) {
        try {
            setTitle(notification.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setMessage(notification.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            setNotificationId(notification.getString("notification_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setStatus(notification.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The pattern needs a numeric offset after the seconds, as in yyyy-MM-ddTHH:mm:ss+0530,
        // and the parsed instant follows that offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            this.date = format.parse(notification.getString("utc_time"));
        } catch (JSONException e) {
            // A missing utc_time is reported by the second parse below
        } catch (ParseException e) {
            e.printStackTrace();
        }


        try {
            // If this parse fails, utcDate stays null, just as date does after the first parse.
            Date tempDate = format.parse(notification.getString("utc_time"));
            // The Calendar round trip returns the same instant, so the zone set here does not
            // change the output.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            cal.setTime(tempDate);
            tempDate = cal.getTime();

            // This format has no zone set, so it shows the time in the device's default zone. For
            // example, 14:30 at +0000 is shown as 8:00 PM on a device at +0530.
            SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy h:mm a");
            this.setUtcDate(newFormat.format(tempDate));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // module_type arrives as a string, and a non-numeric value throws
            // NumberFormatException, which the broad catch absorbs.
            moduleType = Module.ModuleType.fromInt(Integer.parseInt(notification.getString("module_type")));
        } catch (Exception e) {
            // Missing or invalid module_type keeps the default
        }

        try {
            // type_id is parsed as an int, so a value above Integer.MAX_VALUE throws and leaves
            // itemId at 0, even though the field is a long.
            this.setItemId(Integer.parseInt(notification.getString("type_id")));
        } catch (Exception e) {
            // Missing or invalid type_id keeps the default
        }

    }

    public Module.ModuleType getModuleType() {
        return moduleType;
    }

    public void setModuleType(Module.ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }


}
