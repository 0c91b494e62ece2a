/*
 * Holds one conversation message parsed from JSON plus a mutable selection flag; each string field
 * falls back to an empty string when its key is missing, and a Sender object is always built.
 */
package com.talrirex.uis.messageCombined.models;

import com.talrirex.uis.messages.model.Sender;

import org.json.JSONObject;

/**
 * One message of a conversation: {"id", "message", "time": "yyyy-MM-dd'T'HH:mm:ssZ", "sender": {...}}.
 */
public class AllMessage {
    private final String id, message, time;
    private final Sender sender;
    private boolean selected;

    public AllMessage(JSONObject json) {
        id = json.optString("id");
        message = json.optString("message");
        time = json.optString("time");
        JSONObject s = json.optJSONObject("sender");
        // A missing or non-object "sender" is parsed from an empty object, so getSender never
        // returns null.
        sender = new Sender(s != null ? s : new JSONObject());
    }

    public String getId() { return id; }
    public String getMessage() { return message; }
    public String getTime() { return time; }
    public Sender getSender() { return sender; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
