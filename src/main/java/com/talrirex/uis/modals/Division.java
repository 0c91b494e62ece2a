/*
 * Realm-stored division keyed by id, with a title, filled from JSON or through the bean accessors
 * Parceler uses. The JSON constructor accepts id as a numeric string or a number; a missing id or
 * name key leaves that field null, and each is handled in its own try block.
 */
package com.talrirex.uis.modals;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.BEAN)
public class Division extends RealmObject {

    @PrimaryKey
    protected Long id;
    protected String title;

    public Division() {
    }

    public Division(JSONObject jsonObject) {

        try {
            if (jsonObject.get("id") instanceof String)
                setId(Long.valueOf(jsonObject.getString("id")));
            else
                setId(jsonObject.getLong("id"));
        } catch (JSONException e) {

        }
        try {
            setTitle(jsonObject.getString("name"));
        } catch (JSONException e) {

        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
