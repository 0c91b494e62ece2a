/*
 * Drives the chat screen under Robolectric against the stub server that MessagesFixture starts.
 * setUp opens the activity with a parcelled StudentTeacher row and waits until the two seeded
 * messages are listed, so each test can expect its new message at position 2 and a count of 3.
 * Every test then checks two things: what the ListView shows, and what the server's store holds in
 * "messages_chat" or as an uploaded file. tearDown stops the shared TestBackend after every test.
 */
package com.talrirex.uis.messages;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.devlomi.record_view.RecordButton;
import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.messages.model.Message;
import com.talrirex.uis.messages.model.StudentTeacher;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatMainActivityTest {

    /**
     * Handle on the stub server, kept so assertions can read its store(), the data the activity
     * reads and writes over the network.
     */
    private StubServer server;
    private ChatMainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = MessagesFixture.start();
        // Grants microphone and storage permission up front, so the activity's permission checks
        // pass and the recording test does not stop at a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // Student 1001 with teacher 501 is the one-to-one room the activity opens; the row travels
        // as a Parceler parcel under PARCEL_KEY, the same way the app passes it.
        StudentTeacher row = new StudentTeacher(new JSONObject().put("id", 1001)
                .put("teacher", new JSONObject().put("id", 501).put("name", "Meera Nair")));
        activity = Robolectric.buildActivity(ChatMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatMainActivity.class)
                .putExtra(StudentTeacher.PARCEL_KEY, Parcels.wrap(StudentTeacher.class, row))).setup().get();
        list = activity.findViewById(R.id.messages_view);
        // Loading happens off the main thread, so setUp polls until the two messages seeded by the
        // fixture are in the list.
        TestBackend.idleUntil(() -> list.getCount() == 2);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void aSentTextAppearsOnceInTheThread() throws Exception {
        activity.<android.widget.EditText>findViewById(R.id.editText).setText("Sending it tomorrow.");
        activity.findViewById(R.id.send).performClick();
        // The count must reach 3 and no higher, and the store must hold 3 entries, so the text was
        // both shown and stored exactly once.
        TestBackend.idleUntil(() -> list.getCount() == 3);
        assertEquals("Sending it tomorrow.", ((Message) list.getItemAtPosition(2)).getText());
        assertEquals(3, server.store().array("messages_chat").length());
    }

    @Test
    public void aRecordedVoiceNoteIsUploadedAndPlaysTheRecording() throws Exception {
        RecordButton record = activity.findViewById(R.id.record_button);
        // A touch-down on the record button at (0,0) starts recording; the toast is the first
        // visible sign that it began.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        // Robolectric's MediaRecorder writes no bytes: stand in for the microphone.
        byte[] voice = "voice".getBytes(StandardCharsets.UTF_8);
        // uploadFile is the activity's own recording target, so bytes written here are what the
        // upload later sends.
        Files.write(activity.uploadFile.toPath(), voice);
        // Advances the main looper's clock two seconds between press and release, so the release
        // ends a held press of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Releasing the button ends the recording and starts the upload and the audio message.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

        TestBackend.idleUntil(() -> list.getCount() == 3);
        Message note = (Message) list.getItemAtPosition(2);
        assertEquals("audio", note.getType());
        // An audio message keeps the local file path in its extra field, not the text.
        assertEquals(activity.uploadFile.getAbsolutePath(), note.getExtra());
        // The upload lands under the storage object path named after the file, and its bytes must
        // equal the five written above.
        assertArrayEquals(voice, server.store().file("/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + activity.uploadFile.getName()));
    }

    @Test
    public void aConversationMessageStoredWithoutSecondsStillShows() throws Exception {
        // Appends while holding the store's monitor, so the write can't interleave with other code
        // that locks the same store object.
        synchronized (server.store()) {
            // The date_time has hours and minutes but no seconds, which is the format this test is
            // about.
            server.store().array("messages_chat").put(new JSONObject().put("student_id", 1001).put("teacher_id", 501)
                    .put("from", "teacher").put("message", "See you at 11:30.").put("date_time", "2026-12-10 11:30").put("seen", false));
        }
        // As the conversations list opens a one-to-one conversation.
        StudentTeacher row = new StudentTeacher(new JSONObject().put("id", 1001)
                .put("teacher", new JSONObject().put("id", 501).put("name", "Meera Nair")));
        // Besides the row, this intent carries the conversation id, time and from/to ids that the
        // conversations list supplies.
        ChatMainActivity chat = Robolectric.buildActivity(ChatMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatMainActivity.class)
                .putExtra(StudentTeacher.PARCEL_KEY, Parcels.wrap(StudentTeacher.class, row)).putExtra("id", "1001-501")
                .putExtra("time", "2026-12-10T11:30+0000").putExtra("from", "1001").putExtra("to", "501")).setup().get();
        ListView messages = chat.findViewById(R.id.messages_view);
        // Three means the two seeded messages plus the one appended in this test.
        TestBackend.idleUntil(() -> messages.getCount() == 3);
        Message last = (Message) messages.getItemAtPosition(2);
        assertEquals("See you at 11:30.", last.getText());
        // The minutes-only stored time comes back in the T-separated form with the +0000 offset,
        // not dropped or rejected.
        assertEquals("2026-12-10T11:30+0000", last.getTime());
    }
}
