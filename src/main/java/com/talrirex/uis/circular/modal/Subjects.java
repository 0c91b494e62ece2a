/*
 * Holds a subject's id and name from JSON; an absent key gives 0 or an empty name instead of an
 * exception.
 */
package com.talrirex.uis.circular.modal;

import org.json.JSONObject;

/** One subject of the parent's children. */
public class Subjects {
    private final long id;
    private final String name;

    public Subjects(JSONObject object) {
        id = object.optLong("id");
        name = object.optString("name");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
