package com.talrirex.uis.feedback.model;

import com.talrirex.uis.messages.model.Sender;

import org.json.JSONObject;

/**
 * One feedback message: {"id", "message", "date", "time", "sender"}; the parent's own messages have
 * no "sender". A null object gives an empty message.
 */
public class FeedbackMessage {
    private final String id, message, date, time;
    private Sender sender;
    private boolean selected;

    public FeedbackMessage(JSONObject json) {
        if (json == null) json = new JSONObject();
        id = json.optString("id");
        message = json.optString("message");
        date = json.optString("date");
        time = json.optString("time");
        if (json.optJSONObject("sender") != null) sender = new Sender(json.optJSONObject("sender"));
    }

    public String getId() { return id; }
    public String getMessage() { return message; }
    public String getDate() { return date; }
    public String getTime() { return time; }
    public Sender getSender() { return sender; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
