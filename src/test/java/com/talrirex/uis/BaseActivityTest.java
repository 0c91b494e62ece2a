/*
 * Shows a bare BaseActivity against an empty stub backend and checks what any screen does on
 * opening. It sends a ModuleOpen event naming its class to the server and leaves a push token on
 * the user.
 */
package com.talrirex.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talrirex.uis.modals.User;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    @Test
    public void openingAScreenLogsItAndKeepsThePushToken() throws Exception {
        StubServer server = TestBackend.start("{}");
        User.getInstance().clearUser();

        Robolectric.buildActivity(BaseActivity.class).setup();

        // The screen's own event is the second one the server receives; the first is not checked
        // here.
        TestBackend.idleUntil(() -> server.store().array("events").length() == 2);
        JSONArray events = server.store().array("events");
        assertEquals("ModuleOpen", events.getJSONObject(1).getJSONObject("header").getString("eventType"));
        assertEquals("BaseActivity", events.getJSONObject(1).getJSONObject("header").getString("className"));
        assertNotNull(User.getInstance().getPushToken());
    }
}
