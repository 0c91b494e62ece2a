/*
 * Reads one diary-note message from JSON into immutable fields, keeping the class teacher's name,
 * id and class alongside the note's title, text, date, time and user type.
 */
package com.talrirex.uis.messages.model;

import org.json.JSONObject;

/**
 * One class-teacher diary-note message; every item also carries the class teacher and class.
 */
public class MessageModel {
    private final String classTeacher, className, message, title, date, time, userType;
    private final long classTeacherId;

    public MessageModel(JSONObject json) {
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // leaves classTeacher null instead of an empty string or the text "null".
        classTeacher = json.isNull("class_teacher") ? null : json.optString("class_teacher");
        classTeacherId = json.optLong("class_teacher_id");
        className = json.optString("class_name");
        message = json.optString("message");
        title = json.optString("title");
        date = json.optString("date");
        time = json.optString("time");
        userType = json.optString("user_type");
    }

    public String getClassTeacher() { return classTeacher; }
    public long getClassTeacherId() { return classTeacherId; }
    public String getClassName() { return className; }
    public String getMessage() { return message; }
    public String getTitle() { return title; }
    public String getDate() { return date; }
    public String getTime() { return time; }
    public String getuserType() { return userType; }
}
