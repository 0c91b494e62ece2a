/*
 * Tests the class-teacher message screen against the MessagesFixture stub server. setUp opens the
 * activity, advances one second of looper time so the first poll fires, then waits for the teacher
 * name to fill. The tests check the header and the two seeded messages, that a send is stored with
 * the teacher's id and clears the input, and that an empty message is refused before any request
 * is made.
 */
package com.talrirex.uis.messages;

import static com.talrirex.uis.MessagesFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private StubServer server;
    private MessageListActivity activity;

    @Before
    public void setUp() throws Exception {
        server = MessagesFixture.start();
        activity = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
        // The first poll runs a second after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A non-empty teacher name is the sign that the first poll's reply has been applied to the
        // screen.
        TextView teacher = activity.findViewById(R.id.teacherName);
        TestBackend.idleUntil(() -> teacher.getText().length() > 0);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Reads the live store array on each call, so idleUntil conditions see entries the server adds
     * while the test waits.
     */
    private JSONArray chat() {
        return server.store().array("messages_chat");
    }

    @Test
    public void showsTheClassTeacherThreadAndSendsToTheTeacher() throws Exception {
        assertEquals("Meera Nair", ((TextView) activity.findViewById(R.id.teacherName)).getText().toString());
        // Only the start is checked, because the details line may carry more text after the class
        // and division.
        assertTrue(((TextView) activity.findViewById(R.id.teacherDetails)).getText().toString().startsWith("Grade 5 A"));
        RecyclerView list = activity.findViewById(R.id.rv_message_list);
        assertEquals(2, rows(list).size());

        EditText message = activity.findViewById(R.id.sendMessageLinear).findViewById(R.id.message);
        message.setText("She will bring it on Monday.");
        activity.findViewById(R.id.action_send).performClick();
        // Waits for both the stored append and the cleared input, so the server write and the UI
        // reset are each confirmed.
        TestBackend.idleUntil(() -> chat().length() == 3 && message.getText().length() == 0);
        // Index 2 is the new message, after the two seeded ones; it must be addressed to teacher
        // 501, the class teacher shown in the header.
        assertEquals(501, chat().optJSONObject(2).optLong("teacher_id"));
        // The adapter can be null or replaced while the list refreshes, so it is null-checked
        // inside the wait.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        EditText message = activity.findViewById(R.id.sendMessageLinear).findViewById(R.id.message);
        activity.findViewById(R.id.action_send).performClick();
        // The error is set on the input field at once, on the click itself, with no network round
        // trip.
        assertEquals("Please enter a message", message.getError().toString());
        // The real-time sleep gives any background request time to finish, and idling the looper
        // then delivers its reply; the store still holding 2 proves nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chat().length());
    }
}
