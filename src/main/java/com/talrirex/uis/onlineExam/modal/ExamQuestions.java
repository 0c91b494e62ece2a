/*
 * Parses one question from JSON: q_id and question are required and throw JSONException when
 * missing, while type and mark default to empty strings.
 */
package com.talrirex.uis.onlineExam.modal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** One question of getOnlineOfflineQuestions: id, HTML text, type ("mcq"/"descriptive"), mark, options. */
public class ExamQuestions {
    private int qId;
    private String question;
    private String type;
    private String mark;
    private ArrayList<Options> optionsList = new ArrayList<>();

    /**
     * Leaves every field at its default: qId 0, the strings null and an empty options list.
     */
    public ExamQuestions() {
    }

    public ExamQuestions(JSONObject json) throws JSONException {
        qId = json.getInt("q_id");
        question = json.getString("question");
        type = json.optString("type");
        mark = json.optString("mark");
        JSONArray options = json.optJSONArray("options");
        // A missing options array yields no options, as for a descriptive question; an entry that
        // is not an object throws.
        for (int i = 0; options != null && i < options.length(); i++) {
            optionsList.add(new Options(options.getJSONObject(i)));
        }
    }

    public int getqId() { return qId; }
    public String getQuestion() { return question; }
    public String getType() { return type; }
    public String getMark() { return mark; }
    /**
     * Returns the held list itself, so a caller's changes show in this question.
     */
    public ArrayList<Options> getOptionsList() { return optionsList; }
}
