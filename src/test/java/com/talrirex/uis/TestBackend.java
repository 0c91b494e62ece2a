package com.talrirex.uis;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server on a free port with a test's data and points the app's settings at it. */
public final class TestBackend {
    /**
     * One server at a time across all tests. start replaces it and stop clears it.
     */
    private static StubServer server;

    public static StubServer start(String json) throws Exception {
        // Stops any server an earlier test left running, so neither it nor the system property
        // carries over.
        stop();
        // Port 0 lets the system pick a free port; baseUrl() then carries the real one.
        server = StubServer.start(0, new JSONObject(json));
        Context context = RuntimeEnvironment.getApplication();
        DeveloperPreferencesUtils.setBaseUrlKnowledgeCentre(context, server.baseUrl() + "/knowledge-centre");
        DeveloperPreferencesUtils.setBaseUrlAccountManager(context, server.baseUrl() + "/account-manager");
        DeveloperPreferencesUtils.setBaseUrlTracking(context, server.baseUrl() + "/tracking");
        // Read by the AppSync, S3 and Firebase storage stand-ins in place of the configured host:port.
        System.setProperty("stubserver.base", server.baseUrl());
        return server;
    }

    /** Runs the paused main looper until the condition holds; fails after about 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            // The pause gives replies on network threads time to post to the main looper; idle()
            // then runs what they posted.
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
        // Works with no server running, so both @After and start can call it.
        System.clearProperty("stubserver.base");
    }
}
