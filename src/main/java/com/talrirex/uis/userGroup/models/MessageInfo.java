/*
 * Parses the read-status answer for one message into a member list and the message itself, and
 * accepts input where either part is absent.
 */
package com.talrirex.uis.userGroup.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Who has read a group message: {"message": {...}, "members": [{..., "status"}]}.
 */
public class MessageInfo {
    private final ArrayList<GroupMember> groupMember = new ArrayList<>();
    private final GroupMessage groupMessage;

    public MessageInfo(JSONObject json) {
        JSONArray members = json.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            groupMember.add(new GroupMember(members.optJSONObject(i)));
        }
        JSONObject m = json.optJSONObject("message");
        // With no message object, an empty JSONObject still builds a GroupMessage, so
        // getGroupMessage never returns null; its text fields are then empty strings.
        groupMessage = new GroupMessage(m != null ? m : new JSONObject());
    }

    public ArrayList<GroupMember> getGroupMember() { return groupMember; }
    public GroupMessage getGroupMessage() { return groupMessage; }
}
