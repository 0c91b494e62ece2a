/*
 * Tests the teacher list screen against the MessagesFixture stub server. It waits for both loads
 * of the list, checks the two teacher rows and their texts, filters them with a name search, and
 * taps the single result. Tapping must start ChatActivity with the tapped row parcelled under
 * PARCEL_KEY.
 */
package com.talrirex.uis.messages;

import static com.talrirex.uis.MessagesFixture.rows;
import static com.talrirex.uis.MessagesFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.MessagesFixture;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.messages.model.StudentTeacher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentTeacherListActivityTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept; this test reads only the screen and the started intent.
        MessagesFixture.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsTheTeachersFindsOneByNameAndOpensItsChat() throws Exception {
        StudentTeacherListActivity activity = Robolectric.buildActivity(StudentTeacherListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentTeacherListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An attached adapter marks the first reply; the second load is handled below.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // The screen loads twice (onCreate and onStart): let the second reply in too.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // The fixture's two teachers give two rows.
        assertEquals(2, rows(list).size());
        String all = texts(list);
        // The joined text is passed as the failure message, so a miss shows what the list actually
        // held.
        assertTrue(all, all.contains("Meera Nair") && all.contains("Mathematics · Asha") && all.contains("John Mathew"));
        // Only containment is checked, so any "1" in the first row's text satisfies it.
        assertTrue(all, texts(rows(list).get(0)).contains("1"));

        EditText search = activity.findViewById(R.id.search);
        search.setText("john");
        // The filter runs on the IME search action, not on each keystroke.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lowercase query matches a capitalized teacher name, so the filter ignores case.
        assertEquals(1, rows(list).size());

        rows(list).get(0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The unwrapped row must be the tapped teacher's, with student id 1001, so the chat opens
        // the right room.
        StudentTeacher room = Parcels.unwrap(chat.getParcelableExtra(StudentTeacher.PARCEL_KEY));
        assertEquals("John Mathew", room.getTeacher().getName());
        assertEquals(Long.valueOf(1001), room.getId());
    }
}
