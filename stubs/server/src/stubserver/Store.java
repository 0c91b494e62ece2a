package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The server's data: one JSON object (top-level keys per area) plus the uploaded files.
 * The server runs each handler while holding this object's lock.
 */
public final class Store {
    private final JSONObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    public Store(JSONObject data) {
        this.data = data;
    }

    public synchronized JSONObject data() {
        return data;
    }

    /** The array under key, created empty when missing. */
    public synchronized JSONArray array(String key) {
        JSONArray a = data.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(data, key, a);
        }
        return a;
    }

    public synchronized void putFile(String path, byte[] bytes, String contentType) {
        files.put(path, bytes);
        fileTypes.put(path, contentType == null ? "application/octet-stream" : contentType);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized String fileType(String path) {
        return fileTypes.get(path);
    }

    /** Merges from's top-level keys into into; arrays under one key are concatenated. */
    public static void merge(JSONObject into, JSONObject from) {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = from.opt(key);
            JSONArray mine = into.optJSONArray(key);
            if (mine != null && value instanceof JSONArray) {
                JSONArray more = (JSONArray) value;
                for (int i = 0; i < more.length(); i++) mine.put(more.opt(i));
            } else {
                put(into, key, value);
            }
        }
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
