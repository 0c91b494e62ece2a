/*
 * Tests the student search screen, which looks up a student by class and admission number. open()
 * seeds the backend, calls TwoStudents.store(1001), launches the screen with the school intent,
 * and waits until the class spinner holds both seeded classes. search() selects a class by name,
 * types the admission number and presses next. The outcome is read either from the next started
 * activity or through dialogMessage(), which StudentVerifyAddActivityTest also uses.
 */
package com.talrirex.uis.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SchoolSearchStudentTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Opened as SchoolListAdapter does, once the school's classes are in the spinner. */
    private SchoolSearchStudent open() throws Exception {
        User.getInstance().clearUser();
        TestBackend.start(AddStudentData.JSON);
        TwoStudents.store(1001);
        SchoolSearchStudent activity = Robolectric.buildActivity(SchoolSearchStudent.class,
                AddStudentData.withSchool(SchoolSearchStudent.class)).setup().get();
        Spinner classes = activity.findViewById(R.id.class_selection);
        // The spinner is filled from an asynchronous reply. Waiting for exactly two entries makes
        // sure both classes can be chosen before search() runs.
        TestBackend.idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        return activity;
    }

    private void search(SchoolSearchStudent activity, String className, String admissionNo) {
        Spinner classes = activity.findViewById(R.id.class_selection);
        // Selects the entry equal to the given name. When no entry matches, the selection is left
        // unchanged, which the no-classes test relies on.
        for (int i = 0; i < classes.getCount(); i++) {
            if (className.equals(classes.getItemAtPosition(i))) classes.setSelection(i);
        }
        ((EditText) activity.findViewById(R.id.admission_no)).setText(admissionNo);
        activity.findViewById(R.id.next).performClick();
    }

    /**
     * Returns "" when there is no dialog, when it is no longer showing, or when it has no message
     * view. Callers can therefore poll length() > 0 without null checks.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void findsTheStudentByClassAndAdmissionNumberAndOpensTheVerification() throws Exception {
        SchoolSearchStudent activity = open();

        search(activity, "Grade 8", "A/1003");
        // peekNextStartedActivity only looks, so the intent is still there for
        // getNextStartedActivity below.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentVerifyAddActivity.class.getName(), verify.getComponent().getClassName());
        Student found = Parcels.unwrap(verify.getParcelableExtra("Student_PARCEL_KEY"));
        // The name is expected to join the seed record's first and last names, and the id confirms
        // that record 1003 was found.
        assertEquals("Meera Menon", found.getName());
        assertEquals(1003L, (long) found.getId());
    }

    @Test
    public void anEmptyAdmissionNumberIsRefused() throws Exception {
        SchoolSearchStudent activity = open();

        // An empty admission number is refused on the device: the error is read without waiting,
        // and nothing is started.
        search(activity, "Grade 8", "");

        assertEquals("Admission number can't be empty",
                String.valueOf(((EditText) activity.findViewById(R.id.admission_no)).getError()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aStudentOfAnotherClassIsNotFound() throws Exception {
        SchoolSearchStudent activity = open();

        // Record 1003 belongs to the class with id 8, so searching the same admission number under
        // the other class finds nothing.
        search(activity, "Grade 5", "A/1003");
        TestBackend.idleUntil(() -> dialogMessage().length() > 0);

        assertEquals(activity.getString(R.string.there_is_no_student_with_this_id_message), dialogMessage());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void nextForASchoolWithoutClassesKeepsTheScreenOpenAndSearchesNothing() throws Exception {
        User.getInstance().clearUser();
        // Removes the school's classes from the stub's data right after start, so the class
        // request returns none.
        TestBackend.start(AddStudentData.JSON).store().data().remove("school_classes");
        TwoStudents.store(1001);
        SchoolSearchStudent activity = Robolectric.buildActivity(SchoolSearchStudent.class,
                AddStudentData.withSchool(SchoolSearchStudent.class)).setup().get();
        Spinner classes = activity.findViewById(R.id.class_selection);
        // Only waits for the adapter to exist, because it stays empty here.
        TestBackend.idleUntil(() -> classes.getAdapter() != null);

        // No spinner entry matches, so nothing is selected. Pressing next must then neither finish
        // the screen nor start another.
        search(activity, "Grade 8", "A/1003");

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
