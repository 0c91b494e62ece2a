/*
 * Checks the event log queue. Saving an event and submitting the queue sends every queued event to
 * the backend's events route. The queue kept under "queue" in the "kinesis_event_log" preferences
 * ends up as an empty JSON array once the events are sent.
 */
package com.talrirex.uis.utils;

import static org.junit.Assert.assertEquals;

import com.talrirex.uis.App;
import com.talrirex.uis.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KinesisEventLogTest {

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    @Test
    public void submitSendsTheQueuedEventsToTheEventRouteAndEmptiesTheQueue() throws Exception {
        StubServer server = TestBackend.start("{}");
        KinesisEventLog log = new KinesisEventLog();
        log.addHeaderParam("eventType", KinesisEventType.ModuleOpen);
        log.addHeaderParam("className", "HomeScreenActivity");
        log.save();
        log.submit();

        // Two events arrive though one was saved here; the first has eventType AppOpen, so the
        // queue already held an event before this one.
        TestBackend.idleUntil(() -> server.store().array("events").length() == 2);
        assertEquals("AppOpen", server.store().array("events").getJSONObject(0).getJSONObject("header").getString("eventType"));
        assertEquals("HomeScreenActivity", server.store().array("events").getJSONObject(1).getJSONObject("header").getString("className"));
        // The queue is emptied asynchronously, so the test waits until the stored value reads
        // "[]".
        TestBackend.idleUntil(() -> "[]".equals(App.instance().getSharedPreferences("kinesis_event_log", 0).getString("queue", "")));
    }
}
