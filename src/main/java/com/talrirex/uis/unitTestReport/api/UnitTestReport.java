package com.talrirex.uis.unitTestReport.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One unit-test report term: its name and the URL of the report page. */
public class UnitTestReport {

    private final String name;
    private final String url;

    /**
     * Both keys are required. A missing "name" or "url" throws JSONException.
     */
    public UnitTestReport(JSONObject object) throws JSONException {
        name = object.getString("name");
        url = object.getString("url");
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
