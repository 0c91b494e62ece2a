/*
 * Builds one calendar activity from JSON. Optional text fields go through text(), which keeps
 * absent and JSON-null values as null rather than empty strings. The start date is parsed by
 * Utils.getDateFromAPI and formatted only when the detail date is asked for. The "spotlight"
 * assets are filtered down to images and videos.
 */
package com.talrirex.uis.elcActivityCalendar;

import android.text.format.DateFormat;

import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity (task) of a student's activity calendar: {"title", "subject_name", "class_name",
 * "description" (HTML), "from_date", "time", "duration", "spotlight":[asset...]}. Absent text fields
 * stay null, so the detail screen hides their rows.
 */
public class Activities {
    private String name;
    private String subjectName;
    private String className;
    private String description;
    private Date fromDate;
    private String time;
    private String duration;
    private ArrayList<SpotLightImages> articleAssets = new ArrayList<>();

    /**
     * Leaves every text field and the date null and the asset list empty.
     */
    public Activities() {
    }

    public Activities(JSONObject jsonObject) {
        name = text(jsonObject, "title");
        subjectName = text(jsonObject, "subject_name");
        className = text(jsonObject, "class_name");
        description = text(jsonObject, "description");
        // When fromDate ends up null, getDetailDisplayDate returns null rather than a formatted
        // string.
        fromDate = Utils.getDateFromAPI(jsonObject.optString("from_date"));
        time = text(jsonObject, "time");
        duration = text(jsonObject, "duration");
        JSONArray assets = jsonObject.optJSONArray("spotlight");
        // The null check in the loop condition lets a missing "spotlight" key leave the asset list
        // empty.
        for (int i = 0; assets != null && i < assets.length(); i++) {
            SpotLightImages asset = new SpotLightImages(assets.optJSONObject(i));
            // Only images and videos are shown as attachments, as for circulars.
            if (asset.getType() == SpotLightImages.ArticleAssetTypes.IMAGE || asset.getType() == SpotLightImages.ArticleAssetTypes.VIDEO) {
                articleAssets.add(asset);
            }
        }
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so both give null; any
     * other value becomes its string form, so a number 45 becomes "45".
     */
    private static String text(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? null : jsonObject.optString(key);
    }

    public String getName() {
        return name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailDisplayDate() {
        // Formats as a two-digit day, the short month name and a four-digit year. The month name
        // follows the device locale.
        return fromDate == null ? null : DateFormat.format("dd MMM yyyy", fromDate).toString();
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public ArrayList<SpotLightImages> getArticleAssets() {
        return articleAssets;
    }
}
