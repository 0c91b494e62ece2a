package com.talrirex.uis.progressReport.models;

import org.json.JSONObject;

/**
 * A subject: id and name. The field names are read by name by ProgressReportSubjectModel's
 * Parceler wrapper.
 */
public class SubjectModel {

    private long id;
    private String name;

    public SubjectModel() {
    }

    public SubjectModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    SubjectModel(JSONObject object) {
        // subject_id wins over id, and the value is 0 if neither is present. The name comes from
        // "subject", then "name", then "".
        id = object.optLong("subject_id", object.optLong("id"));
        name = object.optString("subject", object.optString("name"));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
