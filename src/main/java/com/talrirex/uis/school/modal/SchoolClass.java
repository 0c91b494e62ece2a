/*
 * Stores a school class as a Realm row keyed by its Long id and as a Parceler bean, built from
 * JSON or from an id and a title.
 */
package com.talrirex.uis.school.modal;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
@RealmClass
public class SchoolClass extends RealmObject {

    @PrimaryKey
    protected Long id;
    protected String title;

    public SchoolClass() {

    }

    /**
     * The id may arrive as a string such as "42", which Long.valueOf parses, or as a number. A
     * missing id or name leaves that field null.
     */
    public SchoolClass(JSONObject clazz) {
        try {
            if (clazz.get("id") instanceof String) {
                this.setId(Long.valueOf(clazz.getString("id")));
            } else {
                this.setId(clazz.getLong("id"));
            }
        } catch (JSONException e) {
        }

        try {
            this.setTitle(clazz.getString("name"));
        } catch (JSONException e) {
        }
    }

    public SchoolClass(Long id, String title) {
        this.id = id;
        this.title = title;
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
