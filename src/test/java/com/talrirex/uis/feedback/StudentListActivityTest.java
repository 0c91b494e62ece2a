/*
 * Covers the feedback flow: the student list built from the shared messages fixture, the thread
 * screen for one student, and a reply that lands in the stub store. setUp starts the fixture and
 * keeps its server so a test can read messages_feedback, and tearDown stops the backend. The
 * thread helper builds the same kind of intent the list hands over, so the thread screen can be
 * opened directly.
 */
package com.talrirex.uis.feedback;

import static com.talrirex.uis.MessagesFixture.rows;
import static com.talrirex.uis.MessagesFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.feedback.model.FeedbackModel;

import org.json.JSONArray;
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
public class StudentListActivityTest {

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
    public void listsTheStudentsWithUnreadFeedbackAndOpensAThread() throws Exception {
        StudentListActivity activity = Robolectric.buildActivity(StudentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is only set once the load finishes, so its presence marks the list as ready.
        TestBackend.idleUntil(() -> list.getAdapter() != null);

        assertEquals(2, rows(list).size());
        // The first row's text begins with the student's name and class on separate lines, and the
        // full row text is passed as the failure message.
        assertTrue(texts(rows(list).get(0)), texts(rows(list).get(0)).startsWith("Asha Menon\nGrade 5 A\n"));
        assertTrue(texts(rows(list).get(0)).contains("1"));
        rows(list).get(0).performClick();
        Intent thread = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackMessageDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // The model travels wrapped with Parceler under FeedbackModel.PARCEL_KEY, and its id is
        // 1001, the student of the tapped row.
        FeedbackModel model = Parcels.unwrap(thread.getParcelableExtra(FeedbackModel.PARCEL_KEY));
        assertEquals("1001", model.getId());
    }

    /**
     * Only id and name are set on the model before it is wrapped, and that is enough for the
     * thread screen to load in these tests.
     */
    private static Intent thread(String id, String name) {
        FeedbackModel model = new FeedbackModel();
        model.setId(id);
        model.setName(name);
        return new Intent(RuntimeEnvironment.getApplication(), FeedbackMessageDetailsActivity.class)
                .putExtra(FeedbackModel.PARCEL_KEY, Parcels.wrap(FeedbackModel.class, model));
    }

    @Test
    public void theThreadShowsBothSidesAndSendsFeedback() throws Exception {
        FeedbackMessageDetailsActivity activity = Robolectric.buildActivity(FeedbackMessageDetailsActivity.class, thread("1001", "Asha Menon")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The thread for student 1001 holds two messages in the fixture, and row 1 is the office's
        // reply.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows(list).get(1)).startsWith("Office Admin\nWe have spoken to the transport team."));

        ((EditText) activity.findViewById(R.id.input)).setText("Thank you.");
        activity.findViewById(R.id.send_button).performClick();
        // The store array is fetched before the wait. The assertion reads index 2, the entry the
        // send added after the two existing messages.
        JSONArray feedback = server.store().array("messages_feedback");
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Thank you.", feedback.optJSONObject(2).optString("message"));
        assertTrue(texts(rows(list).get(2)).contains("Thank you."));
    }

    @Test
    public void anEmptyThreadShowsNoError() throws Exception {
        FeedbackMessageDetailsActivity activity = Robolectric.buildActivity(FeedbackMessageDetailsActivity.class, thread("1002", "Rahul Menon")).setup().get();
        // An empty thread gives no item count to wait for, so the test pauses for a fixed time and
        // then idles once before checking.
        Thread.sleep(300);
        TestBackend.idleUntil(() -> true);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // An empty reply must not raise an error, so the flash view's text stays blank.
        assertEquals("", texts(activity.findViewById(R.id.flash_message)).trim());
    }
}
