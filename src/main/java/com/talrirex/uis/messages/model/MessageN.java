/*
 * Parses one thread message, turning its "date_time" text into a Date read as UTC; the sender id
 * and text are kept as strings, empty when absent.
 */
package com.talrirex.uis.messages.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * One message of a student–teacher thread: {"sender_id", "message", "date_time": "yyyy-MM-dd HH:mm:ss" in UTC}.
 */
public class MessageN {
    private final String senderid, message;
    /**
     * Stays at the epoch (0 ms) when the date text is missing or malformed, because the parse
     * failure below is only logged.
     */
    private Date dateTime = new Date(0);

    public MessageN(JSONObject json) {
        senderid = json.optString("sender_id");
        message = json.optString("message");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateTime = format.parse(json.optString("date_time"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getSenderid() { return senderid; }
    public String getMessage() { return message; }
    public Date getDateTime() { return dateTime; }
}
