/*
 * Bean with an int id and a name; State$$Parcelable copies it through these getters and setters,
 * so renaming them breaks that wrapper.
 */
package com.talrirex.uis.modals;

import org.parceler.Parcel;

/**
 * The user's state (region) as stored with the profile.
 */
@Parcel(Parcel.Serialization.BEAN)
public class State {
    private int id;
    private String name;

    public State() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
