// Stand-in for Firebase's RemoteMessage (firebase-messaging, not served): the push payload as a
// Bundle of strings; "from" is the sender, every other key is data. Data-only pushes carry no
// notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Only "from" is dropped here; FCM also drops its own google.* keys.
            if (!"from".equals(key) && bundle.get(key) != null) data.put(key, String.valueOf(bundle.get(key)));
        }
        return data;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {
        public String getBody() {
            return null;
        }
    }
}
