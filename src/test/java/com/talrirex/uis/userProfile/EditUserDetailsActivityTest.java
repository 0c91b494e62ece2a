/*
 * Tests the parents' details form against the backend seeded with
 * StudentDetailViewActivityTest.DATA. A save for the student linked to the signed-in parent writes
 * the edited fields into that student's server record. A save for a student linked to another
 * parent shows the server's error, keeps the screen open and leaves the record unchanged. open()
 * resets the user, starts a fresh backend and stores the user before building the activity, so
 * each test starts from the same state.
 */
package com.talrirex.uis.userProfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditUserDetailsActivityTest {

    /**
     * Set by open() and used to read the stored students after a save.
     */
    private StubServer server;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Opened as the student details' edit does: the student under Student_PARCEL_KEY. */
    private EditUserDetailsActivity open(long studentId) throws Exception {
        // Clears any user left by an earlier test before a new one is stored.
        User.getInstance().clearUser();
        // In DATA, student 1001 has parent_id 7 and 1002 has parent_id 99, and the tests expect
        // only a save for 1001 to be accepted.
        server = TestBackend.start(StudentDetailViewActivityTest.DATA);
        TwoStudents.store(1001);
        return Robolectric.buildActivity(EditUserDetailsActivity.class,
                StudentDetailViewActivityTest.intentFor(EditUserDetailsActivity.class, Student.getById(studentId))).setup().get();
    }

    private void save(EditUserDetailsActivity activity) {
        // Calls the save item directly, as a tap on the menu would.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
    }

    @Test
    public void savesTheParentsDetailsOnTheServer() throws Exception {
        EditUserDetailsActivity activity = open(1001);
        ((EditText) activity.findViewById(R.id.organization)).setText("Acme");
        ((EditText) activity.findViewById(R.id.address1_mother)).setText("5 Hill Road");
        ((EditText) activity.findViewById(R.id.place)).setText(" Kochi ");
        ((RadioButton) activity.findViewById(R.id.yes)).performClick();

        save(activity);
        // The reply's outcome shows as a dialog, so the test waits for one with text.
        TestBackend.idleUntil(() -> StudentDetailViewActivityTest.dialogMessage().length() > 0);

        assertEquals("Parent details have been updated", StudentDetailViewActivityTest.dialogMessage());
        JSONObject stored = server.store().array("students").getJSONObject(0);
        assertEquals("Acme", stored.getString("father_organization"));
        assertEquals("5 Hill Road", stored.getString("mother_address_line_1"));
        assertEquals("Kochi", stored.getString("place"));
        assertEquals("yes", stored.getString("father_volunteer_interest"));
        // Only the father's radio was chosen, so the mother's interest is never sent and stays
        // absent.
        assertEquals(false, stored.has("mother_volunteer_interest"));
    }

    @Test
    public void anErrorReplyIsShownAndTheScreenStays() throws Exception {
        EditUserDetailsActivity activity = open(1002);
        ((EditText) activity.findViewById(R.id.organization)).setText("Acme");

        save(activity);
        TestBackend.idleUntil(() -> StudentDetailViewActivityTest.dialogMessage().length() > 0);

        assertEquals("This student is not linked to your account.", StudentDetailViewActivityTest.dialogMessage());
        // On an error reply the screen stays open instead of finishing.
        assertEquals(false, activity.isFinishing());
        // Student 1002 is index 1 in the store, and its record gained no organization.
        assertEquals(false, server.store().array("students").getJSONObject(1).has("father_organization"));
    }
}
