/*
 * Checks the application's start-up. The first test reads what booting leaves behind: an empty
 * Student table in Realm and one queued event in the kinesis_event_log preferences. The second
 * gives the stored user only an id, reruns App.onCreate and expects the app to fetch that user's
 * students from the stub backend. The backend is stopped after every test.
 */
package com.talrirex.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    @Test
    public void bootsFromTheManifestWithRealmAndTheAppOpenEvent() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(0, App.getRealmInstance().where(Student.class).findAll().size());

        // The event queue is kept as JSON array text under queue. A missing entry reads as [],
        // which is zero events.
        String queue = App.instance().getSharedPreferences("kinesis_event_log", 0).getString("queue", "[]");
        JSONArray events = new JSONArray(queue);
        // Exactly one event: the one the boot itself logged.
        assertEquals(1, events.length());
        assertEquals("AppOpen", events.getJSONObject(0).getJSONObject("header").getString("eventType"));
    }

    @Test
    public void startWithASignedInUserRefreshesTheUserFromTheServer() throws Exception {
        TestBackend.start("{\"schools\":[{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"academic_year_id\":9}],"
                + "\"parents\":[{\"id\":42,\"first_name\":\"Asha\",\"mobile_number\":\"9000000001\"}],"
                + "\"students\":[{\"id\":11,\"first_name\":\"Anu\",\"last_name\":\"Rao\",\"parent_id\":42,\"school_id\":1,"
                + "\"class\":{\"id\":3,\"name\":\"V\"},\"division\":{\"id\":7,\"name\":\"B\"}}]}");
        User.getInstance().clearUser();
        // Only the id is set, and that is enough for onCreate to sync this user.
        User.getInstance().setId(42);

        App.instance().onCreate();

        // Waits until the synced student has been stored.
        TestBackend.idleUntil(() -> Student.getAll().size() == 1);
        // The student's name joins the first and last names with a space.
        assertEquals("Anu Rao", Student.getAll().get(0).getName());
    }
}
