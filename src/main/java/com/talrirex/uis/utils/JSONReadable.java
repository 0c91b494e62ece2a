package com.talrirex.uis.utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills an existing object from JSON; it is used by JSONTools.getList.
 */
public interface JSONReadable {

    /**
     * Reading JSON Interface.
     * @param json JSONObject to read from.
     * @throws IOException
     */
    void readIO(JSONObject json) throws IOException, JSONException;
}
