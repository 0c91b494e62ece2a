/*
 * Tests the list of locally stored students. No backend is started, because the rows come from
 * TwoStudents.store(1001), which yields students 1001 and 1002. open() optionally adds a TYPE
 * extra, which changes the screen that a tapped row opens, and tapRow clicks a row and returns the
 * intent started for a result.
 */
package com.talrirex.uis.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.userProfile.IDCardActivity;
import com.talrirex.uis.userProfile.StudentDetailViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StudentsListActivityTest {

    private StudentsListActivity open(String type) throws Exception {
        User.getInstance().clearUser();
        TwoStudents.store(1001);
        // As the profile's "Manage students" row starts it: no extras (TYPE only for the ID cards).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentsListActivity.class);
        // Only the ID card test passes a TYPE; null leaves the intent without extras.
        if (type != null) intent.putExtra("TYPE", type);
        return Robolectric.buildActivity(StudentsListActivity.class, intent).setup().get();
    }

    private Intent tapRow(StudentsListActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ScreenText.of(list);
        list.getChildAt(row).performClick();
        // Row taps start their screen for a result, so the intent is taken from
        // getNextStartedActivityForResult, not from getNextStartedActivity.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void listsTheStoredStudentsAndOpensTheTappedOnesDetails() throws Exception {
        StudentsListActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // Each student contributes three texts: first name, class with division in "(X )" form,
        // and admission number. Row 1 is therefore student 1002.
        assertEquals(Arrays.asList("Ravi", "Grade 5 (A )", "A1001", "Meera", "Grade 8 (B )", "A1002"), ScreenText.of(list));
        Intent details = tapRow(activity, 1);
        assertEquals(StudentDetailViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1002L, (long) ((Student) Parcels.unwrap(details.getParcelableExtra("Student_PARCEL_KEY"))).getId());
    }

    @Test
    public void theIdCardListOpensTheIdCard() throws Exception {
        // With TYPE "id_card", tapping row 0 opens the ID card for student 1001 instead of the
        // details screen.
        Intent card = tapRow(open("id_card"), 0);
        assertEquals(IDCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1001L, (long) ((Student) Parcels.unwrap(card.getParcelableExtra("Student_PARCEL_KEY"))).getId());
    }

    @Test
    public void addStudentOpensTheSchoolChoice() throws Exception {
        StudentsListActivity activity = open(null);
        activity.findViewById(R.id.add_student).performClick();
        // The add button uses a plain start, not a start for result, so getNextStartedActivity is
        // used here.
        assertEquals(SchoolSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
