package com.talrirex.uis.circular.modal;

import org.json.JSONObject;

/** One question page of an attachment: its id, its type (the label offered) and its URL. */
public class AttachmentQuestion {
    private final int id;
    private final String type;
    private final String url;

    /**
     * Missing keys leave id 0 and an empty type and url, by the opt* defaults.
     */
    public AttachmentQuestion(JSONObject object) {
        id = object.optInt("id");
        type = object.optString("type");
        url = object.optString("url");
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
