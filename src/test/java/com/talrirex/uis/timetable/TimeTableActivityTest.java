/*
 * Checks the timetable screen with a stub backend holding one timetable per class. The first test
 * opens the screen the way the router does and waits for the grid to fill. It reads the default
 * student's class grid, then stops the server and switches student, so the second grid can only
 * come from the reply already held. The second test sends an empty list and expects the server's
 * title and message in the flash view.
 */
package com.talrirex.uis.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest {

    /**
     * Grade 5 A has periods P1 and P2 on Monday, and P2 has a null teacher. Grade 8 B has only P1,
     * with Physics.
     */
    private static final String DATA = "{\"timetables\":["
            + "{\"class\":{\"id\":5,\"name\":\"Grade 5\"},\"division\":{\"id\":51,\"name\":\"A\"},\"periods\":[{\"id\":1,\"name\":\"P1\"},{\"id\":2,\"name\":\"P2\"}],"
            + "\"timetable\":[{\"day\":{\"id\":1,\"name\":\"Monday\"},\"periods\":[{\"period\":\"1\",\"time\":\"08:30\",\"subject\":\"English\",\"teacher\":\"Ms. Rao\"},"
            + "{\"period\":\"2\",\"time\":\"09:15\",\"subject\":\"Art\",\"teacher\":null}]}]},"
            + "{\"class\":{\"id\":8,\"name\":\"Grade 8\"},\"division\":{\"id\":81,\"name\":\"B\"},\"periods\":[{\"id\":1,\"name\":\"P1\"}],"
            + "\"timetable\":[{\"day\":{\"id\":1,\"name\":\"Monday\"},\"periods\":[{\"period\":\"1\",\"time\":\"08:30\",\"subject\":\"Physics\",\"teacher\":\"Mr. Das\"}]}]}]}";

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static TimeTableActivity open() {
        // As Router does for TIMETABLE_VIEW: no extras.
        return Robolectric.buildActivity(TimeTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class)).setup().get();
    }

    @Test
    public void showsTheDefaultStudentsTimetableAndSwitchesStudentFromTheLastReply() throws Exception {
        TestBackend.start(DATA);
        TwoStudents.store(1001);
        TimeTableActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The adapter count turns positive only once the reply has been parsed into the grid.
        TestBackend.idleUntil(() -> grid.getAdapter().getItemCount() > 0);

        List<String> shown = ScreenText.of(activity.getWindow().getDecorView());
        // Each cell reads subject, teacher and time, one per line. With a null teacher the line is
        // dropped, so the Art cell reads "Art\n09:15" and not "Art\nnull\n09:15".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Grade 5 - A", "P1", "P2", "Monday", "English\nMs. Rao\n08:30", "Art\n09:15")));

        // The server is gone: the other student's timetable must come from the last reply.
        TestBackend.stop();
        // Any request made now has no server to answer it, so the Grade 8 grid must be built from
        // the reply stored earlier.
        TwoStudents.select(activity, "Meera");
        shown = ScreenText.of(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Grade 8 - B", "Physics\nMr. Das\n08:30")));
        // The earlier student's cells must be gone, not left on screen beside the new ones.
        assertTrue(shown.toString(), !shown.contains("English\nMs. Rao\n08:30"));
    }

    @Test
    public void anErrorReplyShowsTheServersTitleAndMessage() throws Exception {
        // An empty timetables array is enough to make the backend answer with its error title and
        // message.
        TestBackend.start("{\"timetables\":[]}");
        TwoStudents.store(1001);
        TimeTableActivity activity = open();
        View flash = activity.findViewById(R.id.flash_message);
        // The flash view turns visible only when the error reply arrives.
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);

        List<String> shown = ScreenText.of(flash);
        // The title and the message are the first two texts in the flash view, in that order.
        assertEquals(Arrays.asList("No timetable", "No timetable has been published for your children."), shown.subList(0, 2));
    }
}
