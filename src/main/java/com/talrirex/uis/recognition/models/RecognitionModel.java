/*
 * Parses a recognition with opt reads only, so it never throws: absent text fields become empty
 * strings and an absent id becomes 0.
 */
package com.talrirex.uis.recognition.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** One recognition of a child: {id, title, description, date, student_name, images: [...]}. */
public class RecognitionModel {
    private final long id;
    private final String title;
    private final String description;
    private final String date;
    private final String studentName;
    private final ArrayList<RecognitionImageModel> images = new ArrayList<>();

    public RecognitionModel(JSONObject json) {
        id = json.optLong("id");
        title = json.optString("title");
        description = json.optString("description");
        date = json.optString("date");
        studentName = json.optString("student_name");
        JSONArray list = json.optJSONArray("images");
        // A missing images array leaves the list empty, and entries that are not objects are
        // dropped, so getImages never returns null and holds only parsed images.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject image = list.optJSONObject(i);
            if (image != null) images.add(new RecognitionImageModel(image));
        }
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getStudentName() {
        return studentName;
    }

    public ArrayList<RecognitionImageModel> getImages() {
        return images;
    }
}
