/*
 * Builds an analytics event from header and body fields and keeps a persisted queue of events,
 * which a background thread posts in one batch. After a 2xx answer, submit() removes exactly as
 * many events from the front as it sent, and keeps any saved in the meantime. One static lock
 * orders every read-modify-write of the queue.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.talrirex.uis.App;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One analytics event: header and body fields. save() queues it in the app's preferences (file
 * "kinesis_event_log", key "queue", a JSON array); submit() posts the whole queue on a background
 * thread to the event route ("/events" at the knowledge-centre server's origin) and drops what the
 * server took. Neither ever throws.
 */
public class KinesisEventLog {

    static final String PREFS = "kinesis_event_log";
    static final String QUEUE = "queue";
    /**
     * Shared by all instances and submit threads. It covers only queue reads and writes, never the
     * network call, so save() is not held up by a slow send.
     */
    private static final Object LOCK = new Object();

    private final JSONObject header = new JSONObject();
    private final JSONObject body = new JSONObject();

    public void addHeaderParam(String key, Object value) {
        put(header, key, value);
    }

    public void addBodyParam(String key, Object value) {
        put(body, key, value);
    }

    public void setApiError(ResponseError error) {
        if (error == null) return;
        JSONObject e = new JSONObject();
        put(e, "type", error.getErrorType());
        put(e, "title", error.getErrorTitle());
        put(e, "message", error.getErrorSummary());
        put(body, "apiError", e);
    }

    public void save() {
        try {
            JSONObject event = new JSONObject();
            event.put("header", header);
            event.put("body", body);
            event.put("time", System.currentTimeMillis());
            event.put("deviceId", DeviceUUIDFactory.getUuid());
            // The queue is stored as text, so the event is frozen here; later changes to this
            // instance's header or body do not alter it.
            synchronized (LOCK) {
                JSONArray queue = queue();
                queue.put(event);
                prefs().edit().putString(QUEUE, queue.toString()).commit();
            }
        } catch (Exception e) {
            Log.w("KinesisEventLog", "event not saved", e);
        }
    }

    public void submit() {
        final Context context = App.instance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray sending;
                    synchronized (LOCK) {
                        sending = queue();
                    }
                    if (sending.length() == 0) return;
                    Uri base = Uri.parse(DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(context));
                    // Only the scheme and authority of the base URL are kept, so its path and
                    // query are dropped before /events is appended.
                    URL url = new URL(base.getScheme() + "://" + base.getEncodedAuthority() + "/events");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(sending.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    connection.disconnect();
                    // Integer division groups statuses by hundreds: 204 gives 2 and continues,
                    // while 500 gives 5 and returns with the queue untouched for the next submit.
                    if (status / 100 != 2) return;
                    synchronized (LOCK) {
                        JSONArray queue = queue();
                        JSONArray rest = new JSONArray();
                        // Events saved during the send were appended after the snapshot, so
                        // keeping indices from sending.length() onward drops only what was sent:
                        // with 3 sent and 5 now queued, the last 2 remain.
                        for (int i = sending.length(); i < queue.length(); i++) rest.put(queue.get(i));
                        prefs().edit().putString(QUEUE, rest.toString()).commit();
                    }
                } catch (Exception e) {
                    Log.w("KinesisEventLog", "events not sent", e);
                }
            }
        }).start();
    }

    private static SharedPreferences prefs() {
        return App.instance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONArray queue() throws Exception {
        // A missing key reads as an empty array; stored text that does not parse throws, and both
        // callers catch it.
        return new JSONArray(prefs().getString(QUEUE, "[]"));
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            // Non-string CharSequences are stored as text. A JSONException, such as one for a NaN
            // number, is swallowed, and in org.json a null value removes the key.
            target.put(key, value instanceof CharSequence ? value.toString() : value);
        } catch (Exception ignored) {
        }
    }
}
