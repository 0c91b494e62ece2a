/*
 * Parses one conversation-list row from a JSON object into immutable fields; missing string keys
 * read as empty strings and a missing or non-numeric "unread_count" reads as 0.
 */
package com.talrirex.uis.messageCombined.models;

import org.json.JSONObject;

/**
 * One row of the conversation list, direct ("is_group": "no") or group.
 */
public class Conversations {
    private final String id, name, subTitle, lastMessage, lastMsgTime, isGroup, image, from, to;
    private final int unreadCount;

    public Conversations(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        subTitle = json.optString("sub_title");
        lastMessage = json.optString("last_message");
        lastMsgTime = json.optString("last_message_time");
        // Unlike the other strings, an absent "is_group" yields "no" rather than an empty string.
        isGroup = json.optString("is_group", "no");
        image = json.optString("image");
        // optInt also converts a numeric string such as "3" to 3.
        unreadCount = json.optInt("unread_count");
        from = json.optString("from");
        to = json.optString("to");
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getSubTitle() { return subTitle; }
    public String getLastMessage() { return lastMessage; }
    public String getLastMsgTime() { return lastMsgTime; }
    public String getIsGroup() { return isGroup; }
    public String getImage() { return image; }
    public int getUnreadCount() { return unreadCount; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
}
