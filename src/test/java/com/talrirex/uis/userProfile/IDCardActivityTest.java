/*
 * Tests the ID card screen for a user built from JSON with one fully described student. The card
 * must show the school and the student's fields in a set order, with the birth date formatted. Its
 * photo button must upload a new photo and store the resulting URL on the server. The test reuses
 * StudentDetailViewActivityTest's seeded data, intent builder, pick-and-crop helper and dialog
 * reader.
 */
package com.talrirex.uis.userProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IDCardActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void showsTheCardAndChangesThePhoto() throws Exception {
        User.getInstance().clearUser();
        StubServer server = TestBackend.start(StudentDetailViewActivityTest.DATA);
        // The values given here are the ones the card is expected to show below.
        new User(new JSONObject("{\"id\":7,\"first_name\":\"Asha\",\"students\":[{\"id\":1001,\"first_name\":\"Ravi\",\"last_name\":\"K\",\"parent_mobile_no\":\"9876543210\","
                + "\"admission_number\":\"A/17\",\"dob\":\"2015-06-02\",\"blood_group\":\"O+\",\"address\":\"12 Lake Road\","
                + "\"class\":{\"id\":5,\"name\":\"Grade 5\"},\"division\":{\"id\":51,\"name\":\"A\"},"
                + "\"school\":{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"address\":\"1 Main St\"}}]}"));
        IDCardActivity activity = Robolectric.buildActivity(IDCardActivity.class,
                StudentDetailViewActivityTest.intentFor(IDCardActivity.class, Student.getById(1001L))).setup().get();

        // The dob "2015-06-02" must read "Jun 2, 2015"; Class & Div is compared with the model's
        // own formatting, and subList(1, 15) drops the first text and anything after the address.
        assertEquals(Arrays.asList("Demo School", "1 Main St", "Ravi K", "O+", "Adm. No", "A/17", "DOB", "Jun 2, 2015",
                "Blood Group", "O+", "Class & Div", Student.getById(1001L).getFullDivisionToDisplay(), "Address", "\n\n"),
                ScreenText.of(activity.findViewById(R.id.schooll_name).getRootView().findViewById(R.id.blood_ll).getRootView())
                        .subList(1, 15));

        // On this screen the picker is reached through the add_photo button.
        StudentDetailViewActivityTest.pickAndCrop(activity, activity.findViewById(R.id.add_photo));
        TestBackend.idleUntil(() -> StudentDetailViewActivityTest.dialogMessage().length() > 0);

        assertEquals("Photo has been updated successfully", StudentDetailViewActivityTest.dialogMessage());
        // The admission number's "/" becomes "_" in the file name.
        String photo = server.store().array("students").getJSONObject(0).getString("photo");
        // Checked with contains because the stored URL carries more text after this path.
        assertTrue(photo, photo.contains("/student-photos/DEMO_APP/A_17.jpg#"));
    }
}
