/*
 * Holds one entry of the feedback list: id, name, class and unread count. It is filled from a JSON
 * object or read back from a Parcel. The Parcel form carries only name and id, so a parceled copy
 * comes back with a null className and an unreadCount of 0.
 */
package com.talrirex.uis.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.annotations.Ignore;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel implements Parcelable {

    @Ignore
    public static final String PARCEL_KEY = "FeedbackModel_PARCEL_KEY";

    private String name;
    private String id;
    private String className;
    private int unreadCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Leaves every field at its Java default: null strings and an unread count of 0.
     */
    public FeedbackModel(){

    }

    /**
     * optString yields an empty string for a missing key, so {"id":"7","name":"A"} gives className
     * "". Because getInt throws for the absent unread_count, unreadCount stays 0.
     */
    public FeedbackModel(JSONObject object) {
        this.id = object.optString("id");
        this.name = object.optString("name");
        this.className = object.optString("class");
        try {
            this.unreadCount = object.getInt("unread_count");
        }catch (NullPointerException | JSONException e){
            // unread count is optional; keep the default
        }
    }

    /**
     * The read order must match writeToParcel, name first and then id, or the two values come back
     * swapped.
     */
    protected FeedbackModel(Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    public static final Creator<FeedbackModel> CREATOR = new Creator<FeedbackModel>() {
        @Override
        public FeedbackModel createFromParcel(Parcel in) {
            return new FeedbackModel(in);
        }

        @Override
        public FeedbackModel[] newArray(int size) {
            return new FeedbackModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }
}
