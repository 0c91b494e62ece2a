/*
 * Checks the combined conversation list for the default student. It covers the rows for teacher
 * chats and groups, the search filter, the screen each row opens, and the reload when another
 * student is chosen. Both tests run on the shared messages fixture, which is started before and
 * stopped after each test.
 */
package com.talrirex.uis.messageCombined;

import static com.talrirex.uis.MessagesFixture.rows;
import static com.talrirex.uis.MessagesFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.messages.ChatActivity;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.userGroup.GroupMessageDetailsActivity;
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
public class ChatListActivityTest {

    @Before
    public void setUp() throws Exception {
        MessagesFixture.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsTheStudentsConversationsFiltersAndOpensThem() throws Exception {
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set once the load returns.
        TestBackend.idleUntil(() -> list.getAdapter() != null);

        // For student 1001 the joined row text holds a teacher's name, a message text and a group
        // name.
        assertEquals(3, rows(list).size());
        String all = texts(list);
        assertTrue(all, all.contains("Meera Nair") && all.contains("Will do.") && all.contains("Annual Day Volunteers"));

        EditText search = activity.findViewById(R.id.search);
        // Search ignores case: the lowercase text still matches the capitalised teacher name,
        // leaving one row.
        search.setText("meera");
        assertEquals(1, rows(list).size());
        rows(list).get(0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id joins the student id and the teacher id with a dash, going from 1001 to 501.
        assertEquals("1001-501", chat.getStringExtra("id"));
        assertEquals("1001", chat.getStringExtra("from"));
        assertEquals("501", chat.getStringExtra("to"));

        search.setText("annual");
        // The group row opens a different screen than a chat row and passes the Group under the
        // key "group".
        rows(list).get(0).performClick();
        Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupMessageDetailsActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g1", ((Group) Parcels.unwrap(group.getParcelableExtra("group"))).getId());
    }

    @Test
    public void choosingAnotherStudentLoadsThatStudentsConversations() throws Exception {
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waiting for three items makes sure the first student's list has loaded before the
        // student changes, so the later wait for zero cannot be met by a list that never loaded.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        Spinner students = activity.findViewById(R.id.spinner_nav);
        for (int i = 0; i < students.getCount(); i++) {
            // Students are picked by their spinner label, and the selection changes the user's
            // default student at once, as the next assertion checks.
            if (students.getItemAtPosition(i).equals("Rahul Menon")) students.setSelection(i);
        }
        assertEquals(Long.valueOf(1002), User.getInstance().getDefaultStudet().getId());
        // Rahul's class has no teacher and he is in no group.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}
