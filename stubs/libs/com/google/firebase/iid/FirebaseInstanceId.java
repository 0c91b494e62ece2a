/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served by the
 * registry). getToken() makes a push token locally once (a random UUID), keeps it in the
 * application's preferences file "firebase_iid" and returns the same token afterwards. The
 * application is found through the framework's ActivityThread.currentApplication(), as the
 * library finds its default app without a Context. Only the members the app calls.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    /** The push token, or null while no application is running. */
    public synchronized String getToken() {
        Context app = application();
        if (app == null) return null;
        SharedPreferences prefs = app.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
