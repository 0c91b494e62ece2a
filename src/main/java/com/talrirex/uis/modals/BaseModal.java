package com.talrirex.uis.modals;

import org.json.JSONObject;

/**
 * A plain {id, name} item from a server reply (a class, a division, a day, a period).
 */
public class BaseModal {
    private long id;
    private String name;

    public BaseModal(JSONObject jsonObject) {
        // A missing or non-numeric "id" gives 0, and a missing "name" gives "".
        id = jsonObject.optLong("id");
        name = jsonObject.optString("name");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
