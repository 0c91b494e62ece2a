/*
 * Tests the group list screen for the signed-in parent's default student. For the default student
 * it shows one group with its unread count, and a tap opens the chat screen with that group. For a
 * student in no group, the server's error text appears in the flash message. The messages fixture
 * is started before each test and the backend stopped after it.
 */
package com.talrirex.uis.userGroup;

import static com.talrirex.uis.MessagesFixture.rows;
import static com.talrirex.uis.MessagesFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.userGroup.models.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserGroupActivityTest {

    @Before
    public void setUp() throws Exception {
        MessagesFixture.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Built from a plain intent with no extras, so the screen takes its student from the user
     * rather than from the intent.
     */
    private static UserGroupActivity open() {
        return Robolectric.buildActivity(UserGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserGroupActivity.class)).setup().get();
    }

    @Test
    public void listsTheStudentsGroupsWithUnreadCountsAndOpensOne() throws Exception {
        RecyclerView list = open().findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter() != null);

        assertEquals(1, rows(list).size());
        // The row shows the group name, then its unread count of 1.
        assertEquals("Annual Day Volunteers\n1\n", texts(rows(list).get(0)));
        rows(list).get(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat screen must receive group "g1" under "group", the key it reads.
        assertEquals(GroupMessageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", ((Group) Parcels.unwrap(intent.getParcelableExtra("group"))).getId());
    }

    @Test
    public void aStudentInNoGroupSeesTheServersError() throws Exception {
        // Must come before open(), since the groups are requested during setup for the default
        // student.
        User.getInstance().setDefaultStudet(Student.getById(1002L));
        View flash = open().findViewById(R.id.flash_message);
        // Waits until the flash message carries the server's "No groups" text.
        TestBackend.idleUntil(() -> texts(flash).contains("No groups"));
    }
}
