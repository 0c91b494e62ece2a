package com.talrirex.uis.modals;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The teacher at the other end of a student-teacher chat.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Teacher {
    private Long id;
    private String name;

    /**
     * Used by the BEAN read in Teacher$$Parcelable; id stays null until set.
     */
    public Teacher() {
    }

    /** "id" may come as a number or a numeric string. */
    public Teacher(JSONObject jsonObject) {
        // optLong gives 0 when "id" is missing or not numeric, so an id read here is never null.
        id = jsonObject.optLong("id");
        name = jsonObject.optString("name");
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
