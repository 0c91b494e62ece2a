/*
 * Checks the two screens reached from a single message. The info screen must split the group's
 * members into those who read the message and those who did not. The member list must show every
 * member of the group. Both tests start the messages fixture first, stop the backend afterwards,
 * and build their activity from the same intent carrying a group and one of its messages.
 */
package com.talrirex.uis.userGroup;

import static com.talrirex.uis.MessagesFixture.rows;
import static com.talrirex.uis.MessagesFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.userGroup.models.Group;
import com.talrirex.uis.userGroup.models.GroupMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupMessageInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        MessagesFixture.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Builds the intent both screens take: group "g1" under "group" and message "g1-2" with its
     * text, date and time under "group_message".
     */
    private static Intent intent(Class<?> screen) throws Exception {
        Group group = new Group(new JSONObject().put("id", "g1").put("group_name", "Annual Day Volunteers"));
        GroupMessage own = new GroupMessage(new JSONObject().put("id", "g1-2").put("message", "I will bring the decorations.")
                .put("date", "2026-12-10").put("time", "07:10"));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("group", Parcels.wrap(Group.class, group))
                .putExtra("group_message", Parcels.wrap(GroupMessage.class, own));
    }

    @Test
    public void splitsTheMembersIntoReadAndNotRead() throws Exception {
        GroupMessageInfoActivity activity = Robolectric.buildActivity(GroupMessageInfoActivity.class, intent(GroupMessageInfoActivity.class)).setup().get();
        RecyclerView read = activity.findViewById(R.id.recyclerViewReadList);
        RecyclerView unread = activity.findViewById(R.id.recyclerViewUnReadList);
        // The adapter is set only once the server's reply has arrived.
        TestBackend.idleUntil(() -> read.getAdapter() != null);

        // By the fixture's data, one staff member has read the message and one student has not.
        assertEquals("Meera Nair (Staff)\n", texts(rows(read).get(0)));
        assertEquals(1, rows(unread).size());
        assertEquals("Kiran Das (Grade 5 A)\n", texts(rows(unread).get(0)));
        // The read section must be visible, since it has a row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.readView).getVisibility());
        // The message handed in through the intent is shown on the screen.
        assertTrue(texts(activity.findViewById(R.id.message)).contains("I will bring the decorations."));
    }

    @Test
    public void listsTheGroupMembers() throws Exception {
        MemberListActivity activity = Robolectric.buildActivity(MemberListActivity.class, intent(MemberListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter() != null);

        // All three members are listed, starting with a student.
        assertEquals(3, rows(list).size());
        assertEquals("Asha Menon (Grade 5 A)\n", texts(rows(list).get(0)));
    }
}
