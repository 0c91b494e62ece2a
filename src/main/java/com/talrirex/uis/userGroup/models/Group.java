/*
 * Parses a user group from JSON and carries it through a Parcel by writing its three strings in a
 * fixed order and reading them back in that same order.
 */
package com.talrirex.uis.userGroup.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A user group the student belongs to: {"id", "group_name", "unread_count"}.
 */
public class Group implements Parcelable {
    /**
     * Only unReadCount is initialised here, so id and groupName are null when the object is built
     * through the no-arg constructor.
     */
    private String id, groupName, unReadCount = "0";

    public Group() {
    }

    public Group(JSONObject json) {
        id = json.optString("id");
        groupName = json.optString("group_name");
        // optInt yields 0 when unread_count is absent or not numeric, so the stored text is then
        // "0".
        unReadCount = String.valueOf(json.optInt("unread_count"));
    }

    /**
     * Reads in the same order that writeToParcel writes; changing one without the other swaps the
     * fields.
     */
    protected Group(Parcel in) {
        id = in.readString();
        groupName = in.readString();
        unReadCount = in.readString();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getUnReadCount() { return unReadCount; }
    public void setUnReadCount(String unReadCount) { this.unReadCount = unReadCount; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupName);
        dest.writeString(unReadCount);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        public Group createFromParcel(Parcel in) { return new Group(in); }
        public Group[] newArray(int size) { return new Group[size]; }
    };
}
