package com.talrirex.uis.academicCalendar.modal;

import org.json.JSONObject;

/**
 * One item of a school-calendar day: {"id", "title", "subject", "module_id"}, where module_id is
 * the numeric module type code (empty when the item links to nothing) and id the article id.
 */
public class EventDetailData {
    private final String id;
    private final String title;
    private final String subject;
    private final String moduleId;

    public EventDetailData(JSONObject jsonObject) {
        // Missing keys become "". An item with no module_id therefore has moduleId "".
        id = jsonObject.optString("id");
        title = jsonObject.optString("title");
        subject = jsonObject.optString("subject");
        moduleId = jsonObject.optString("module_id");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getModuleId() {
        return moduleId;
    }
}
