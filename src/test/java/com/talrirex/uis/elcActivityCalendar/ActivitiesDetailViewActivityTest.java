/*
 * Opens the activity detail screen for one calendar activity served by the stub backend and checks
 * how its fields are shown: the title, a date line joined with time and duration, the class name,
 * the description in a web view, and the attachments. The event is chosen by its event_id extra,
 * with TYPE "activities". Each test waits for the title before asserting, since the screen fills
 * only after the backend replies.
 */
package com.talrirex.uis.elcActivityCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.academicCalendar.CalendarTestParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesDetailViewActivityTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void showsTheActivityWithItsDescriptionAndTime() throws Exception {
        TestBackend.start("{\"calendar_activities\":[{\"event_id\":16777217,\"student_id\":1001,\"title\":\"Chess tournament\","
                + "\"description\":\"Round one\\nat noon\",\"from_date\":\"2026-12-16\",\"time\":\"2:00 pm\",\"duration\":\"2 hours\",\"class_name\":\"5 A\","
                + "\"spotlight\":[{\"attachment_file_id\":\"1\",\"attachment_file_url\":\"http://127.0.0.1:9/board.jpg\",\"type\":\"image\",\"caption\":\"Board\"},"
                + "{\"attachment_file_id\":\"2\",\"attachment_file_url\":\"http://127.0.0.1:9/rules.pdf\",\"type\":\"pdf\"}]}]}");
        CalendarTestParent.signIn();
        ActivitiesDetailViewActivity screen = Robolectric.buildActivity(ActivitiesDetailViewActivity.class,
                new Intent().putExtra("event_id", 16777217L).putExtra("TYPE", "activities")).setup().get();
        TextView name = screen.findViewById(R.id.from);
        // The title view starts empty, so a non-empty title marks the reply as bound.
        TestBackend.idleUntil(() -> name.getText().length() > 0);
        assertEquals("Chess tournament", name.getText().toString());
        // from_date 2026-12-16 is shown as 16 Dec 2026, followed by the time and, after a comma,
        // the duration.
        assertEquals("16 Dec 2026 2:00 pm, 2 hours", ((TextView) screen.findViewById(R.id.time)).getText().toString());
        assertEquals("5 A", ((TextView) screen.findViewById(R.id.class_name)).getText().toString());
        // No subject is sent for this activity, so the subject tag is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.subject_tag).getVisibility());
        // Only images and videos are listed as attachments.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.attachments_list)).getAdapter().getItemCount());
        // The escaped newline in the description arrives in the web view's HTML as a <br>.
        assertEquals("Round one<br>at noon", shadowOf((WebView) screen.findViewById(R.id.message)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aClassNameWithAPercentSignIsShownAsItIs() throws Exception {
        // The class name carries a literal % sign, which must reach the view exactly as sent.
        TestBackend.start("{\"calendar_activities\":[{\"event_id\":16777218,\"student_id\":1001,\"title\":\"Quiz\","
                + "\"description\":\"Finals\",\"from_date\":\"2026-12-16\",\"time\":\"2:00 pm\",\"duration\":\"1 hour\",\"class_name\":\"5 A (100%)\"}]}");
        CalendarTestParent.signIn();
        ActivitiesDetailViewActivity screen = Robolectric.buildActivity(ActivitiesDetailViewActivity.class,
                new Intent().putExtra("event_id", 16777218L).putExtra("TYPE", "activities")).setup().get();
        TextView name = screen.findViewById(R.id.from);
        TestBackend.idleUntil(() -> name.getText().length() > 0);
        assertEquals("Quiz", name.getText().toString());
        assertEquals("5 A (100%)", ((TextView) screen.findViewById(R.id.class_name)).getText().toString());
    }
}
