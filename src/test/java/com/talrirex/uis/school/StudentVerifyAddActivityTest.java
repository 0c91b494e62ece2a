/*
 * Tests the screen that links a found student to the current parent once the parent's phone number
 * matches. open() seeds the backend with the given JSON and builds the student that the search
 * would hand over from seed record 1003, with a chosen id and a nested school. verify() types a
 * number and presses next. Each outcome is checked in three places: the stub store's parent_id,
 * the local Student.getById, and the next started activity.
 */
package com.talrirex.uis.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StudentVerifyAddActivityTest {

    /**
     * Kept from open() so the assertions can read the stub's store after the screen has acted.
     */
    private StubServer server;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Opened as SchoolSearchStudent does with the student getStudentDetails found. */
    private StudentVerifyAddActivity open(String json, long studentId) throws Exception {
        User.getInstance().clearUser();
        server = TestBackend.start(json);
        TwoStudents.store(1001);
        // Index 1 of the seeded students is record 1003, with its admission number and parent
        // phone numbers.
        JSONObject found = new JSONObject(AddStudentData.JSON).getJSONArray("students").getJSONObject(1);
        found.put("id", studentId);
        // Adds the nested school object that the Student handed to the screen is built with.
        found.put("school", new JSONObject("{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentVerifyAddActivity.class);
        intent.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class, new Student(found)));
        return Robolectric.buildActivity(StudentVerifyAddActivity.class, intent).setup().get();
    }

    private void verify(StudentVerifyAddActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.verify_phone)).setText(phone);
        activity.findViewById(R.id.next).performClick();
    }

    @Test
    public void theRightPhoneNumberAddsTheStudentAndGoesHome() throws Exception {
        StudentVerifyAddActivity activity = open(AddStudentData.JSON, 1003);
        assertEquals("Meera Menon", ((TextView) activity.findViewById(R.id.full_name)).getText().toString());

        verify(activity, "9876543210");
        // A successful add finishes the screen, so the test waits for that before checking the
        // results.
        TestBackend.idleUntil(activity::isFinishing);

        // The link is written to the server record as parent_id 7, the student is saved locally,
        // and the home screen is started.
        assertEquals(7, server.store().array("students").getJSONObject(1).getInt("parent_id"));
        assertNotNull(Student.getById(1003L));
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrWrongPhoneNumberIsRefused() throws Exception {
        StudentVerifyAddActivity activity = open(AddStudentData.JSON, 1003);

        // A lone space gets the empty-number error, so whitespace by itself counts as no number.
        verify(activity, " ");
        assertEquals("Please enter the phone number", String.valueOf(((EditText) activity.findViewById(R.id.verify_phone)).getError()));

        verify(activity, "9000000000");
        // The mismatch message is read with no wait, and the server record still has no parent_id.
        assertEquals("The phone number does not match the one the school holds", SchoolSearchStudentTest.dialogMessage());
        assertFalse(server.store().array("students").getJSONObject(1).has("parent_id"));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The school changed the number after the lookup: the number shown on the device no longer adds.
        ShadowDialog.getLatestDialog().dismiss();
        // Changes only the server's number. The number the screen received in its intent is left
        // unchanged.
        server.store().array("students").getJSONObject(1).put("parent_mobile_no", "9000000000");
        verify(activity, "9876543210");
        // Waits for a dialog whose message starts with the mismatch text. The server has now
        // refused the number the device accepted, so nothing is linked on either side.
        TestBackend.idleUntil(() -> SchoolSearchStudentTest.dialogMessage().startsWith("The phone number does not match the one the school holds"));
        assertFalse(server.store().array("students").getJSONObject(1).has("parent_id"));
        assertNull(Student.getById(1003L));
    }

    @Test
    public void aStudentOfAnotherParentIsNotAdded() throws Exception {
        // Inserts parent_id 99 into record 1003 through a string replace, so the server sees the
        // student as owned by another parent.
        StudentVerifyAddActivity activity = open(AddStudentData.JSON.replace("{\"id\":1003,", "{\"id\":1003,\"parent_id\":99,"), 1003);

        verify(activity, "9876543210");
        TestBackend.idleUntil(() -> SchoolSearchStudentTest.dialogMessage().length() > 0);

        assertEquals("This student is already linked to another parent.", SchoolSearchStudentTest.dialogMessage());
        assertEquals(99, server.store().array("students").getJSONObject(1).getInt("parent_id"));
        assertNull(Student.getById(1003L));
        // The refusal keeps the screen open, leaves the other parent's link in place and saves
        // nothing locally.
        assertFalse(activity.isFinishing());
    }
}
