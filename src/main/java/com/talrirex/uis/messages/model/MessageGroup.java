/*
 * Data for one entry in a message group list, built from a JSON object or through setters. It has
 * two parcel paths: its own Parcelable implementation, which carries only name and id, and the
 * Parceler bean serialization through MessageGroup$$Parcelable, which carries every field through
 * the getters and setters.
 */
package com.talrirex.uis.messages.model;

import android.os.Parcelable;

import io.realm.annotations.Ignore;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class MessageGroup implements Parcelable {
    @Ignore
    public final static String PARCEL_KEY = "StudentModel_PARCEL_KEY";

    private String name;
    private String image;
    private String id;
    private int unreadMessageCount;
    private String subTitle;

    public MessageGroup() {
    }

    /**
     * Keys missing from the JSON become empty strings through optString; a missing or non-numeric
     * unread_cnt leaves the count at 0 because the exception is swallowed.
     */
    public MessageGroup(JSONObject jsonObject) {

        id = jsonObject.optString("student_id");
        name = jsonObject.optString("student_name");
        try {
            unreadMessageCount = jsonObject.getInt("unread_cnt");
        } catch (NullPointerException | JSONException e) {
        }

        subTitle = jsonObject.optString("sub_title");

        image = jsonObject.optString("image_url");
    }

    /**
     * Reads name then id, the order writeToParcel writes them; image, subtitle and unread count
     * stay at their defaults.
     */
    protected MessageGroup(android.os.Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    public static final Parcelable.Creator<MessageGroup> CREATOR = new Parcelable.Creator<MessageGroup>() {
        @Override
        public MessageGroup createFromParcel(android.os.Parcel in) {
            return new MessageGroup(in);
        }

        @Override
        public MessageGroup[] newArray(int size) {
            return new MessageGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: name first, then id.
     */
    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(id);
    }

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

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
