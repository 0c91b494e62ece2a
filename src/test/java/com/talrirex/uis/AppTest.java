package com.talrirex.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrirex.uis.modals.Student;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void bootsFromTheManifestWithRealmAndTheAppOpenEvent() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(0, App.getRealmInstance().where(Student.class).findAll().size());

        String queue = App.instance().getSharedPreferences("kinesis_event_log", 0).getString("queue", "[]");
        JSONArray events = new JSONArray(queue);
        assertEquals(1, events.length());
        assertEquals("AppOpen", events.getJSONObject(0).getJSONObject("header").getString("eventType"));
    }
}
