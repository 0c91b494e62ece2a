/*
 * Opens the activity calendar list against a stub backend whose students include one belonging to
 * another parent, and checks that only the signed-in parent's activity is listed. It then taps
 * that row and builds the detail screen from the Intent the tap starts. The test runs on a fixed
 * 360 by 800 dp screen.
 */
package com.talrirex.uis.elcActivityCalendar;

import static com.talrirex.uis.academicCalendar.CalendarTestParent.day;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.academicCalendar.CalendarTestParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ActivityCalendarListActivityTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsTheParentsActivitiesAndOpensOne() throws Exception {
        // The list asks without children: the server answers with the signed-in parent's students.
        TestBackend.start("{\"students\":[{\"id\":1001,\"parent_id\":7},{\"id\":1002,\"parent_id\":7},{\"id\":3001,\"parent_id\":8}],"
                + "\"calendar_activities\":["
                + "{\"event_id\":41,\"student_id\":1001,\"title\":\"Chess camp\",\"description\":\"Boards <i>provided</i>\",\"from_date\":\"" + day(4) + "\",\"to_date\":\"" + day(5) + "\",\"bg_color\":\"#4E342E\"},"
                + "{\"event_id\":42,\"student_id\":3001,\"title\":\"Someone else's trip\",\"from_date\":\"" + day(6) + "\",\"to_date\":\"" + day(6) + "\",\"bg_color\":\"#000000\"}]}");
        CalendarTestParent.signIn();
        ActivityCalendarListActivity list = Robolectric.buildActivity(ActivityCalendarListActivity.class).setup().get();
        ExpandableListView view = list.findViewById(R.id.listView);
        // Two child views are expected, and the activity row is the second of them.
        TestBackend.idleUntil(() -> view.getChildCount() == 2);
        View row = view.getChildAt(1);
        assertEquals("Chess camp", ((TextView) row.findViewById(R.id.event)).getText().toString());
        // day(4) to day(5) counts both ends, giving "2 days".
        assertEquals("2 days", ((TextView) row.findViewById(R.id.event_subtext)).getText().toString());

        row.performClick();
        // Robolectric does not launch started activities by itself, so the tap's Intent is taken
        // from the shadow and used to build the detail screen.
        Intent started = shadowOf(list).getNextStartedActivity();
        ActivityCalendarDetailActivity detail = Robolectric.buildActivity(ActivityCalendarDetailActivity.class, started).setup().get();
        TextView description = detail.findViewById(R.id.description);
        TestBackend.idleUntil(() -> description.getText().length() > 0);
        assertEquals("Chess camp", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The <i> tags in the description are stripped, leaving only the text.
        assertEquals("Boards provided", description.getText().toString());
    }
}
