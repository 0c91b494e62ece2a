package com.talrirex.uis.circular;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One option of an acknowledgement with options: its id (sent back in "selected_options"), its
 * title (the radio button or check box text) and whether it starts checked.
 */
@Parcel(Parcel.Serialization.FIELD)
public class CustomOptions {
    long id;
    String title;
    boolean selected;

    /**
     * Empty constructor for the parcel reader, which sets the fields directly.
     */
    public CustomOptions() {
    }

    /**
     * Missing keys leave id 0, an empty title and false, by the opt* defaults.
     */
    public CustomOptions(JSONObject object) {
        id = object.optLong("id");
        title = object.optString("title");
        selected = object.optBoolean("selected");
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
