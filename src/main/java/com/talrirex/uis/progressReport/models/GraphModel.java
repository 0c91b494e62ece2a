/*
 * Reads a graph's label and its x and y arrays; nothing here throws, and a missing array leaves
 * its list empty.
 */
package com.talrirex.uis.progressReport.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One bar graph of a progress report: a label, the x labels and the y values. */
public class GraphModel {

    private final String label;
    private final ArrayList<String> xValues = new ArrayList<>();
    private final ArrayList<Float> yValues = new ArrayList<>();

    GraphModel(JSONObject object) {
        label = object.optString("label");
        JSONArray x = object.optJSONArray("x_values");
        // The two lists are filled independently, so their lengths can differ and index i pairs
        // them only when the reply keeps them equal.
        for (int i = 0; x != null && i < x.length(); i++) {
            xValues.add(x.optString(i));
        }
        JSONArray y = object.optJSONArray("y_values");
        for (int i = 0; y != null && i < y.length(); i++) {
            // A y value that cannot be read as a number becomes 0, e.g. [3, "abc"] gives [3.0,
            // 0.0]; numeric strings such as "2.5" are converted.
            yValues.add((float) y.optDouble(i, 0));
        }
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<String> getxValues() {
        return xValues;
    }

    public ArrayList<Float> getyValues() {
        return yValues;
    }
}
