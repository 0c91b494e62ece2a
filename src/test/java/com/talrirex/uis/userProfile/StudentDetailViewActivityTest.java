/*
 * Tests the student details screen and holds the helpers the other profile tests reuse: DATA, the
 * intent builder, the pick-and-crop flow and the dialog reader. Each test resets the user, starts
 * a fresh backend with DATA and stores the user, then opens the screen for one student. A photo is
 * chosen in the file picker, cropped by the cropper activity, uploaded to the backend's s3 route
 * and then saved on the student record. The server refuses that save for a student linked to
 * another parent, and a retry row then lets the screen save the uploaded photo without uploading
 * it again.
 */
package com.talrirex.uis.userProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.Student$$Parcelable;
import com.talrirex.uis.modals.User;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import droidninja.filepicker.FilePickerActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StudentDetailViewActivityTest {

    /**
     * Two students of one school: 1001 under parent 7 and 1002 under parent 99, and the tests
     * expect changes to be accepted only for 1001 until 1002 is relinked to parent 7.
     */
    static final String DATA = "{\"schools\":[{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\"}],"
            + "\"students\":[{\"id\":1001,\"parent_id\":7,\"school_id\":1,\"first_name\":\"Ravi\"},"
            + "{\"id\":1002,\"parent_id\":99,\"school_id\":1,\"first_name\":\"Meera\"}]}";

    /**
     * Set by open() and read by the assertions on the server's store.
     */
    private StubServer server;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The student as the students list hands it over: Parceler-wrapped under Student_PARCEL_KEY. */
    static Intent intentFor(Class<?> screen, Student student) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class, student));
        return intent;
    }

    /**
     * Sets the organization and volunteer answers on the model before wrapping it, so the screen
     * shows what it was handed; the tests expect "Yes" to check the father's yes and "no" to check
     * the mother's no despite their different case.
     */
    private StudentDetailViewActivity open(long studentId) throws Exception {
        User.getInstance().clearUser();
        server = TestBackend.start(DATA);
        TwoStudents.store(1001);
        Student s = Student.getById(studentId);
        s.setOrganization("Acme");
        s.setFatherVolunteer("Yes");
        s.setMotherVolunteer("no");
        return Robolectric.buildActivity(StudentDetailViewActivity.class, intentFor(StudentDetailViewActivity.class, s)).setup().get();
    }

    /** Picks a 40x30 PNG in the picker, lets the cropper crop it, and hands both results back. */
    static void pickAndCrop(Activity activity, View pickButton) throws Exception {
        // Granting storage first lets the click go straight to the picker, which the next
        // assertion expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A real image file is written because the chosen path is handed on to the cropper.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Returns the file as the picker would, under "SELECTED_PHOTOS", which leads the screen to
        // start the cropper next.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Only create() is run; by then the cropper must already hold RESULT_OK and a result
        // intent, which are handed back as if it had finished.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    /** The message of the dialog shown last (framework or AppCompat), or "". */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives "", so callers can wait for a length above zero, and
        // dismissing one resets the wait for the next.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void showsTheStudentAndUploadsANewSquarePhoto() throws Exception {
        StudentDetailViewActivity activity = open(1001);
        assertEquals("Ravi", ((TextView) activity.findViewById(R.id.full_name)).getText().toString());
        // The admission number A1001 is also the file name the upload must use.
        assertEquals("A1001", ((TextView) activity.findViewById(R.id.admission_no)).getText().toString());
        assertEquals("Acme", ((TextView) activity.findViewById(R.id.organization)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.yes)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.no_mother)).isChecked());

        // On this screen the picker is reached through the navigate button.
        pickAndCrop(activity, activity.findViewById(R.id.navigate));
        TestBackend.idleUntil(() -> dialogMessage().length() > 0);

        assertEquals("Photo has been updated successfully", dialogMessage());
        // Exactly one upload reaches the stub s3 route, and its path ends with the admission
        // number.
        assertEquals(1, server.store().array("s3_uploads").length());
        String uploaded = server.store().array("s3_uploads").getString(0);
        assertTrue(uploaded, uploaded.startsWith("/s3/student-photos/") && uploaded.endsWith("/A1001.jpg"));
        String photo = server.store().array("students").getJSONObject(0).getString("photo");
        assertTrue(photo, photo.contains("/student-photos/DEMO_APP/A1001.jpg#"));
        // The local model is updated with the same URL the server stored.
        assertEquals(photo, Student.getById(1001L).getImageUrl());

        // Edit opens the parents' details form for the same student.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserDetailsActivity.class.getName(), edit.getComponent().getClassName());
        // Edit must pass on the same student, 1001.
        assertEquals(1001L, (long) ((Student) Parcels.unwrap(edit.getParcelableExtra("Student_PARCEL_KEY"))).getId());

        // Passed through a parcel, as Android hands it to the next screen, the photo URL stays.
        Parcel parcel = Parcel.obtain();
        // Writes the extra into a real parcel and reads it back, as happens between screens.
        edit.getParcelableExtra("Student_PARCEL_KEY").writeToParcel(parcel, 0);
        // Rewinds the parcel, so the read starts at the beginning of what was written rather than
        // at its end.
        parcel.setDataPosition(0);
        assertEquals(photo, ((Student) Parcels.unwrap(Student$$Parcelable.CREATOR.createFromParcel(parcel))).getImageUrl());
    }

    @Test
    public void aPhotoTheServerRefusesShowsTheFailureAndTheRetryRow() throws Exception {
        StudentDetailViewActivity activity = open(1002);

        pickAndCrop(activity, activity.findViewById(R.id.navigate));
        TestBackend.idleUntil(() -> dialogMessage().length() > 0);

        // Student 1002 belongs to parent 99, so the server refuses the photo.
        assertEquals("Failed to add student photo. Please try again later", dialogMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retry_linear).getVisibility());
        // optString gives "" for a missing key, so this checks the record still has no photo.
        assertEquals("", server.store().array("students").getJSONObject(1).optString("photo"));
    }

    @Test
    public void retryAfterARefusedPhotoSavesTheUploadedPhotoWithoutUploadingAgain() throws Exception {
        StudentDetailViewActivity activity = open(1002);
        pickAndCrop(activity, activity.findViewById(R.id.navigate));
        TestBackend.idleUntil(() -> dialogMessage().length() > 0);
        assertEquals("Failed to add student photo. Please try again later", dialogMessage());
        // Dismissing the dialog makes dialogMessage() return "" again, so the next wait sees only
        // the retry's dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // The school links Meera to this parent; retrying now succeeds.
        synchronized (server.store()) {
            server.store().array("students").getJSONObject(1).put("parent_id", 7);
        }
        activity.findViewById(R.id.retryBtn).performClick();
        TestBackend.idleUntil(() -> dialogMessage().length() > 0);
        assertEquals("Photo has been updated successfully", dialogMessage());
        // Still one upload, because the retry reuses the photo already uploaded.
        assertEquals(1, server.store().array("s3_uploads").length());
        String photo = server.store().array("students").getJSONObject(1).getString("photo");
        assertTrue(photo, photo.contains("/student-photos/DEMO_APP/A1002.jpg"));
        // The retry row hides once the save succeeds.
        assertEquals(View.GONE, activity.findViewById(R.id.retry_linear).getVisibility());
    }
}
