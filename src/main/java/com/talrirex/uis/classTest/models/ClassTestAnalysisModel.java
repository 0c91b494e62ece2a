/*
 * Parses one analysis graph from JSON into a name, a type and two lists for the x labels and y
 * values. Absent keys leave the strings empty and the lists empty.
 */
package com.talrirex.uis.classTest.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class-test analysis graph: its name, its type ("overall" is drawn as bars, others as
 * lines), the x labels and the y values.
 */
public class ClassTestAnalysisModel {

    private final String graphName;
    private final String type;
    private final ArrayList<String> xValues = new ArrayList<>();
    private final ArrayList<Float> yValues = new ArrayList<>();

    public ClassTestAnalysisModel(JSONObject object) {
        graphName = object.optString("graph_name");
        type = object.optString("type");
        JSONArray x = object.optJSONArray("x_values");
        // The null check in the loop condition lets a missing or non-array "x_values" leave the
        // list empty.
        for (int i = 0; x != null && i < x.length(); i++) {
            xValues.add(x.optString(i));
        }
        JSONArray y = object.optJSONArray("y_values");
        // The x and y lists are filled independently, so their lengths match only when the JSON
        // arrays do.
        for (int i = 0; y != null && i < y.length(); i++) {
            // A y entry that is not a number becomes 0 through the optDouble default; ["a", 3]
            // gives [0.0, 3.0]. The double is then narrowed to float.
            yValues.add((float) y.optDouble(i, 0));
        }
    }

    public String getGraphName() {
        return graphName;
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getxValues() {
        return xValues;
    }

    public ArrayList<Float> getyValues() {
        return yValues;
    }
}
