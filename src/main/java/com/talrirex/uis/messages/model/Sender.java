/*
 * Reads a message sender's id, first name, last name and class name from JSON; each absent key
 * yields an empty string, so an empty object gives an all-empty sender.
 */
package com.talrirex.uis.messages.model;

import org.json.JSONObject;

/**
 * The sender of a conversation, group or feedback message.
 */
public class Sender {
    private final String id, first_name, last_name, class_name;

    public Sender(JSONObject json) {
        id = json.optString("id");
        first_name = json.optString("first_name");
        last_name = json.optString("last_name");
        class_name = json.optString("class_name");
    }

    public String getId() { return id; }
    public String getFirst_name() { return first_name; }
    public String getLast_name() { return last_name; }
    public String getClass_name() { return class_name; }
}
