package com.talrirex.uis.userGroup.models;

import org.json.JSONObject;

/**
 * A member of a user group; "status" is "read" when the member has read the message asked about.
 */
public class GroupMember {
    private final String first_name, last_name, userClass, status;

    /**
     * All fields are optional, and missing keys give empty strings. "class_name" is exposed as
     * getUserClass.
     */
    public GroupMember(JSONObject json) {
        first_name = json.optString("first_name");
        last_name = json.optString("last_name");
        userClass = json.optString("class_name");
        status = json.optString("status");
    }

    public String getFirst_name() { return first_name; }
    public String getLast_name() { return last_name; }
    public String getUserClass() { return userClass; }
    public String getStatus() { return status; }
}
