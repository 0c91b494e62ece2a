/*
 * Model holding an id, name parts, subtitle, unread count and a linked teacher, school class and
 * division, filled from a JSON object or through bean setters. Parceler serializes it as a bean
 * through StudentTeacher$$Parcelable, which uses the no-argument constructor and the getter and
 * setter pairs. The JSON constructor reads each part in its own try block, so a missing or
 * mistyped key leaves only that part at its default and prints a stack trace.
 */
package com.talrirex.uis.messages.model;

import com.talrirex.uis.modals.Division;
import com.talrirex.uis.modals.Teacher;
import com.talrirex.uis.school.modal.SchoolClass;

import io.realm.annotations.Ignore;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class StudentTeacher {
    @Ignore
    public final static String PARCEL_KEY = "StudentTeacher_PARCEL_KEY";
    /**
     * Boxed so it can stay null when the JSON has no usable id; the parcel wrapper writes a null
     * marker for that case.
     */
    private Long id;
    private String name, subTitle, first_name, last_name;
    private SchoolClass schoolClass;
    private Division division;
    private int unreadCount;
    private Teacher teacher;

    /**
     * Example: JSON with id 7 and no teacher key gives id 7 and a null teacher while the other
     * keys still load; the unread count stays 0 if unread_message_count is absent.
     */
    public StudentTeacher(JSONObject jsonObject) {
        try {
            setId(jsonObject.getLong("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Name, first_name and last_name share one try block, so if details lacks first_name,
            // name is set but first and last name stay null.
            JSONObject details = jsonObject.getJSONObject("details");
            setName(details.getString("name"));
            setFirst_name(details.getString("first_name"));
            setLast_name(details.getString("last_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Nested objects are built by their own JSON constructors; a missing class key leaves
            // schoolClass null.
            SchoolClass schoolClass = new SchoolClass(jsonObject.getJSONObject("class"));
            setSchoolClass(schoolClass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Division division = new Division(jsonObject.getJSONObject("division"));
            setDivision(division);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setSubTitle(jsonObject.getString("sub_title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setUnreadCount(jsonObject.getInt("unread_message_count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            Teacher teacher = new Teacher(jsonObject.getJSONObject("teacher"));
            setTeacher(teacher);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public StudentTeacher() {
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

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public SchoolClass getSchoolClass() {
        return schoolClass;
    }

    public void setSchoolClass(SchoolClass schoolClass) {
        this.schoolClass = schoolClass;
    }

    public Division getDivision() {
        return division;
    }

    public void setDivision(Division division) {
        this.division = division;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }
}
