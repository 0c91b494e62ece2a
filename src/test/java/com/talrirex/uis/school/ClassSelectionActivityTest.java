/*
 * Checks that the class selection screen loads the classes of the school passed in its intent from
 * the stub backend, and that tapping a class opens the student search with that class.
 */
package com.talrirex.uis.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.school.modal.ClassModal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClassSelectionActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, including a failed one, so no backend is left running for the
        // next class.
        TestBackend.stop();
    }

    @Test
    public void listsTheSchoolsClassesAndOpensTheSearchForTheTappedOne() throws Exception {
        // Clears the User singleton before the backend is seeded, so no earlier test's user
        // affects the requests.
        User.getInstance().clearUser();
        TestBackend.start(AddStudentData.JSON);
        ClassSelectionActivity activity = Robolectric.buildActivity(ClassSelectionActivity.class,
                AddStudentData.withSchool(ClassSelectionActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The classes arrive asynchronously, so the test waits until the adapter holds rows before
        // reading them.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        // The rows follow the order of the seed, so row 1 is the class with id 8.
        assertEquals(Arrays.asList("Grade 5", "Grade 8"), ScreenText.of(list));
        list.getChildAt(1).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolSearchStudent.class.getName(), search.getComponent().getClassName());
        // The tapped class travels as a Parceler-wrapped ClassModal under "ClassModal_PARCEL_KEY".
        assertEquals(8L, (long) ((ClassModal) Parcels.unwrap(search.getParcelableExtra("ClassModal_PARCEL_KEY"))).getId());
    }
}
