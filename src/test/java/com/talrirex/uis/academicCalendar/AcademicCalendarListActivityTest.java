/*
 * Checks the list view of the school calendar and its detail screen against a server seeded with
 * two school-1 events in the current month: a three-day one whose description holds HTML, and a
 * one-day one. The first test waits for the rows, checks their titles and span text, and taps the
 * first row. It then builds the detail activity from the exact Intent the list started, so the
 * detail screen sees only the extras the list puts in. The second test opens the detail screen
 * directly with an event id the server does not hold.
 */
package com.talrirex.uis.academicCalendar;

import static com.talrirex.uis.academicCalendar.CalendarTestParent.day;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AcademicCalendarListActivityTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start("{\"calendar_events\":["
                + "{\"event_id\":21,\"school_id\":1,\"title\":\"Sports week\",\"description\":\"Races on <b>Monday</b>.\",\"from_date\":\"" + day(3) + "\",\"to_date\":\"" + day(5) + "\",\"bg_color\":\"#E65100\"},"
                + "{\"event_id\":22,\"school_id\":1,\"title\":\"Founders day\",\"from_date\":\"" + day(8) + "\",\"to_date\":\"" + day(8) + "\",\"bg_color\":\"#2E7D32\"}]}");
        // The default student belongs to school 1, which matches the school_id of both served
        // events.
        CalendarTestParent.signIn();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void tappedRowOpensTheEventWithItsDescription() throws Exception {
        AcademicCalendarListActivity list = Robolectric.buildActivity(AcademicCalendarListActivity.class).setup().get();
        ExpandableListView view = list.findViewById(R.id.listView);
        // Each group (blank header) is followed by its rows.
        TestBackend.idleUntil(() -> view.getChildCount() == 3);
        View first = view.getChildAt(1);
        assertEquals("Sports week", ((TextView) first.findViewById(R.id.event)).getText().toString());
        // Both end days count: day 3 to day 5 gives 5 - 3 + 1 = 3 days, while the one-day event in
        // the next row gets an empty subtext.
        assertEquals("3 days", ((TextView) first.findViewById(R.id.event_subtext)).getText().toString());
        assertEquals("", ((TextView) view.getChildAt(2).findViewById(R.id.event_subtext)).getText().toString());

        first.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(21L, started.getLongExtra("event_id", 0));

        AcademicCalendarDetailActivity detail = Robolectric.buildActivity(AcademicCalendarDetailActivity.class, started).setup().get();
        TextView description = detail.findViewById(R.id.description);
        TestBackend.idleUntil(() -> description.getText().length() > 0);
        assertEquals("Sports week", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The bold tags in the served description are rendered rather than shown, so the visible
        // text reads without them.
        assertEquals("Races on Monday.", description.getText().toString());
    }

    @Test
    public void unknownEventShowsTheServersError() throws Exception {
        AcademicCalendarDetailActivity detail = Robolectric.buildActivity(AcademicCalendarDetailActivity.class,
                new Intent().putExtra("event_id", 99L)).setup().get();
        TextView title = detail.findViewById(R.id.flash_message).findViewById(R.id.title);
        TestBackend.idleUntil(() -> title.getText().length() > 0);
        // Event 99 is not among the served events, so the flash message shows the server's "No
        // Records" title.
        assertEquals("No Records", title.getText().toString());
    }
}
