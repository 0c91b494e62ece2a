/*
 * Parses one group message from JSON and parcels its four text fields. The sender, when present,
 * and the selection flag set by the list are kept only in memory.
 */
package com.talrirex.uis.userGroup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.uis.messages.model.Sender;

import org.json.JSONObject;

/**
 * One group message: {"id", "message", "date", "time", "sender"}; the server leaves "sender" out of
 * the asking member's own messages. Only id, message, date and time are parcelled.
 */
public class GroupMessage implements Parcelable {
    private final String id, message, date, time;
    private Sender sender;
    private boolean selected;

    public GroupMessage(JSONObject json) {
        // Absent text fields become empty strings, never null.
        id = json.optString("id");
        message = json.optString("message");
        date = json.optString("date");
        time = json.optString("time");
        // A sender key that is missing or not an object leaves sender null.
        if (json.optJSONObject("sender") != null) sender = new Sender(json.optJSONObject("sender"));
    }

    /**
     * Reads the strings in the order writeToParcel writes them. sender and selected are not read,
     * so a message rebuilt from a parcel has a null sender and selected set to false.
     */
    protected GroupMessage(Parcel in) {
        id = in.readString();
        message = in.readString();
        date = in.readString();
        time = in.readString();
    }

    public String getId() { return id; }
    public String getMessage() { return message; }
    public String getDate() { return date; }
    public String getTime() { return time; }
    public Sender getSender() { return sender; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(message);
        dest.writeString(date);
        dest.writeString(time);
    }

    public static final Creator<GroupMessage> CREATOR = new Creator<GroupMessage>() {
        public GroupMessage createFromParcel(Parcel in) { return new GroupMessage(in); }
        public GroupMessage[] newArray(int size) { return new GroupMessage[size]; }
    };
}
