/*
 * Immutable value holding the text, ownership flag, read status, time, type and an extra string
 * for one chat row; every value is stored exactly as passed, with no parsing or checks.
 */
package com.talrirex.uis.messages.model;

/**
 * One row of the ListView chat: text or audio, own or other's.
 */
public class Message {
    private final String text, readStatus, time, type, extra;
    private final boolean belongsToCurrentUser;

    /**
     * Arguments are taken as given, so a null string stays null.
     */
    public Message(String text, boolean belongsToCurrentUser, String readStatus, String time, String type, String extra) {
        this.text = text;
        this.belongsToCurrentUser = belongsToCurrentUser;
        this.readStatus = readStatus;
        this.time = time;
        this.type = type;
        this.extra = extra;
    }

    public String getText() { return text; }
    public boolean isBelongsToCurrentUser() { return belongsToCurrentUser; }
    public String getReadStatus() { return readStatus; }
    public String getTime() { return time; }
    public String getType() { return type; }
    public String getExtra() { return extra; }
}
