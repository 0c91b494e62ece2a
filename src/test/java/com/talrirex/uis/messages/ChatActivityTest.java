/*
 * Tests the chat screen against the shared messages fixture. It covers loading a teacher thread,
 * marking it seen, sending a text, refusing blank text, the load error for an unknown teacher, and
 * resending after a failed send. teacherChat builds the extras a teacher row carries, type drives
 * the chat library's input bar, and chat reads messages_chat from the stub store. The server field
 * is replaced in the retry test, where the server is stopped and started again on the same port
 * with the same data.
 */
package com.talrirex.uis.messages;

import static android.os.Looper.getMainLooper;
import static com.talrirex.uis.MessagesFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.messages.model.StudentTeacher;

import co.intentservice.chatui.ChatView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MessagesFixture.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The intent the teacher list builds for a row of getStudentTeachers. */
    private static Intent teacherChat(long teacherId, String name) throws Exception {
        // The row holds student id 1001 and a nested teacher with id and name, and it is wrapped
        // with Parceler under PARCEL_KEY.
        StudentTeacher row = new StudentTeacher(new JSONObject().put("id", 1001)
                .put("teacher", new JSONObject().put("id", teacherId).put("name", name)));
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(StudentTeacher.PARCEL_KEY, Parcels.wrap(StudentTeacher.class, row));
    }

    private static void type(ChatView chat, String text) {
        // Child 1 of the ChatView is taken as the input bar, with the text field at index 0 and
        // the send button at index 1. If the library lays these out differently, this helper
        // breaks.
        ViewGroup bar = (ViewGroup) chat.getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText(text);
        ((Button) bar.getChildAt(1)).performClick();
    }

    private JSONArray chat() {
        return server.store().array("messages_chat");
    }

    @Test
    public void teacherThreadLoadsMarksSeenAndSendsAText() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, teacherChat(501, "Meera Nair")).setup().get();
        ChatView chat = activity.findViewById(R.id.chat_view);
        // "Will do." is one of the fixture's two messages, so once it shows, the thread has
        // loaded.
        TestBackend.idleUntil(() -> texts(chat).contains("Will do."));
        assertTrue(texts(chat).contains("Please bring the signed test paper."));
        // The seen flag on the first stored message can be set after the texts appear, so the test
        // waits for it separately.
        TestBackend.idleUntil(() -> chat().optJSONObject(0).optBoolean("seen"));

        type(chat, "Sending it tomorrow.");
        // The sent text becomes the third stored message, at index 2, and carries the teacher id
        // from the intent.
        TestBackend.idleUntil(() -> chat().length() == 3);
        assertEquals("Sending it tomorrow.", chat().optJSONObject(2).optString("message"));
        assertEquals(501, chat().optJSONObject(2).optLong("teacher_id"));
        assertTrue(texts(chat).contains("Sending it tomorrow."));
    }

    @Test
    public void blankTextIsRefusedAndNotSent() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, teacherChat(501, "Meera Nair")).setup().get();
        ChatView chat = activity.findViewById(R.id.chat_view);
        TestBackend.idleUntil(() -> texts(chat).contains("Will do."));

        type(chat, "   ");
        // A text of only spaces counts as empty and is refused with a toast, whose text is matched
        // exactly as shown.
        assertEquals("Can't sent empty  message.", ShadowToast.getTextOfLatestToast());
        // Nothing was stored, so the fixture's two messages remain.
        assertEquals(2, chat().length());
    }

    @Test
    public void aThreadThatCannotLoadShowsTheError() throws Exception {
        // Teacher 999 is absent from the fixture, so the load fails.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, teacherChat(999, "Nobody")).setup().get();
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> texts(flash).contains("Teacher not found"));
    }

    @Test
    public void conversationLoadsSendsAndStaysUsable() throws Exception {
        // These extras open an existing conversation by id, last time, and the from and to ids, in
        // the same form the conversation list passes them.
        Intent intent = teacherChat(501, "Meera Nair").putExtra("id", "1001-501").putExtra("time", "2026-12-10T10:02:00+0000")
                .putExtra("from", "1001").putExtra("to", "501");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatView chat = activity.findViewById(R.id.chat_view);
        TestBackend.idleUntil(() -> texts(chat).contains("Please bring the signed test paper."));

        type(chat, "Thank you.");
        TestBackend.idleUntil(() -> chat().length() == 3);
        // The chat view is turned back on once the push is answered.
        TestBackend.idleUntil(chat::isEnabled);
    }

    @Test
    public void aFailedSendIsSentAgainByTryAgainWithoutRepeatingTheThread() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, teacherChat(501, "Meera Nair")).setup().get();
        ChatView chat = activity.findViewById(R.id.chat_view);
        TestBackend.idleUntil(() -> texts(chat).contains("Will do."));
        // The port and data are saved so the same server can be started again after the stop.
        int port = server.port();
        JSONObject data = server.store().data();
        // With the server down, the send fails and the retry control appears.
        server.stop();

        type(chat, "Sending it tomorrow.");
        View retry = activity.findViewById(R.id.re_try);
        TestBackend.idleUntil(() -> retry.isShown());
        // The new server takes the saved data, so the store still holds the two original messages.
        server = StubServer.start(port, data);
        retry.performClick();
        // The flash message hands the click on 500 ms later.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The resend adds exactly one message.
        TestBackend.idleUntil(() -> chat().length() == 3);
        assertEquals("Sending it tomorrow.", chat().optJSONObject(2).optString("message"));
        // The first and last index of "Will do." are equal only if the thread was not shown twice
        // after the retry.
        assertEquals(texts(chat).indexOf("Will do."), texts(chat).lastIndexOf("Will do."));
        // The test started this server itself, so it stops it here.
        server.stop();
    }
}
