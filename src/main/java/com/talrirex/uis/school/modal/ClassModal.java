package com.talrirex.uis.school.modal;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A class of a school as getWSClass answers it ({id, name}); the add-student flow picks one.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ClassModal {

    protected Long id;
    protected String name;

    /**
     * Parceler's BEAN serialization rebuilds the object through this no-arg constructor and the
     * setters.
     */
    public ClassModal() {
    }

    public ClassModal(JSONObject json) throws JSONException {
        // getLong and getString throw JSONException when "id" or "name" is missing or cannot be
        // converted, so one bad entry fails the whole parse.
        id = json.getLong("id");
        name = json.getString("name");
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
