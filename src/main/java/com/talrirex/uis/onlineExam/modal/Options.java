package com.talrirex.uis.onlineExam.modal;

import org.json.JSONException;
import org.json.JSONObject;

/** One option of an MCQ question: its id (never 0, which means "not answered") and its HTML. */
public class Options {
    private final int optionId;
    private final String option;

    public Options(JSONObject json) throws JSONException {
        // Both keys are required; a missing one throws JSONException.
        optionId = json.getInt("option_id");
        option = json.getString("option");
    }

    public int getOptionId() { return optionId; }
    public String getOption() { return option; }
}
