/*
 * Checks that the school selection screen lists the schools from the stub backend and that tapping
 * one opens the student search with that school.
 */
package com.talrirex.uis.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.school.modal.School;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SchoolSelectionActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsTheSchoolsAndOpensTheSearchForTheTappedOne() throws Exception {
        User.getInstance().clearUser();
        TestBackend.start(AddStudentData.JSON);
        // Called before launch, as the other add-student tests do.
        TwoStudents.store(1001);
        // As the students list's add button starts it: no extras.
        SchoolSelectionActivity activity = Robolectric.buildActivity(SchoolSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolSelectionActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The school list comes from an asynchronous request, so the test waits until the adapter
        // holds rows.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        // The single seeded school shows its name and its address.
        assertEquals(Arrays.asList("Demo School", "1 Main St"), ScreenText.of(list));
        list.getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolSearchStudent.class.getName(), search.getComponent().getClassName());
        // The tapped school is passed Parceler-wrapped under "School_PARCEL_KEY" with its id of 1.
        assertEquals(1, ((School) Parcels.unwrap(search.getParcelableExtra("School_PARCEL_KEY"))).getId());
    }
}
