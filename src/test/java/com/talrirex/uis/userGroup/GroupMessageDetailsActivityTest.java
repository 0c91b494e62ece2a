/*
 * Exercises the group chat screen from loading to leaving it. It loads a group's messages from the
 * messages fixture's server and marks them read by the student. It then sends a new message and
 * shows the message info action only after a long press on a message. From the toolbar menu it
 * opens the info screen for that message and the member list. The server returned by
 * MessagesFixture.start() is kept so the test can inspect the store the screen writes to, and it
 * is stopped after each test.
 */
package com.talrirex.uis.userGroup;

import static com.talrirex.uis.MessagesFixture.rows;
import static com.talrirex.uis.MessagesFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.userGroup.models.Group;
import com.talrirex.uis.userGroup.models.GroupMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupMessageDetailsActivityTest {

    /**
     * Set in setUp so assertions can read the server's JSON store after the screen's requests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MessagesFixture.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void loadsSendsAndOpensWhoReadAnOwnMessageAndTheMembers() throws Exception {
        // The group as the group list hands it on.
        Group group = new Group(new JSONObject().put("id", "g1").put("group_name", "Annual Day Volunteers").put("unread_count", 1));
        // The group goes in Parceler-wrapped under "group", as the group list passes it.
        GroupMessageDetailsActivity activity = Robolectric.buildActivity(GroupMessageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMessageDetailsActivity.class)
                        .putExtra("group", Parcels.wrap(Group.class, group))).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for the fixture's two messages to load.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows(list).get(0)).startsWith("Meera Nair (Staff)\nRehearsal is on Thursday."));
        // Reading the group marks its messages read for the student.
        JSONArray messages = server.store().array("messages_groups").optJSONObject(0).optJSONArray("messages");
        // Only opening the group should have added student 1001 to the first message's readers.
        assertTrue(messages.optJSONObject(0).optJSONArray("read_by").toString().contains("1001"));

        ((EditText) activity.findViewById(R.id.input)).setText("Count me in for the stage.");
        activity.findViewById(R.id.send_button).performClick();
        // Sending adds a third row, and the store's index 2 then holds the sent text.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Count me in for the stage.", messages.optJSONObject(2).optString("message"));

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The info action is hidden until a message is selected.
        assertEquals(false, menu.findItem(R.id.action_message_info).isVisible());
        // Long-pressing the second row, the student's own message, selects it and shows the
        // action.
        rows(list).get(1).performLongClick();
        assertTrue(menu.findItem(R.id.action_message_info).isVisible());
        // The info screen must receive the selected message, id "g1-2", under "group_message".
        activity.onOptionsItemSelected(menu.findItem(R.id.action_message_info));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMessageInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("g1-2", ((GroupMessage) Parcels.unwrap(info.getParcelableExtra("group_message"))).getId());

        // The members action opens the member list.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_group_members));
        assertEquals(MemberListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
