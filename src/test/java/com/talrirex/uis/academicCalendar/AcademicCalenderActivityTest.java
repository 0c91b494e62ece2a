/*
 * Drives the month calendar screen against events of two schools. It checks which days get dots,
 * what a tapped day lists, how an event that crosses the month end appears in the next month, the
 * calendar/list switcher and its saved choice, and the empty state after a failed load. open()
 * builds the activity and blocks until the calendar holds at least one event for the shown month,
 * so each test starts after the first load has landed. Tests that need other data, or no server,
 * stop the backend from setUp before opening the screen.
 */
package com.talrirex.uis.academicCalendar;

import static com.talrirex.uis.academicCalendar.CalendarTestParent.day;
import static com.talrirex.uis.academicCalendar.CalendarTestParent.shown;
import static com.talrirex.uis.academicCalendar.CalendarTestParent.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AcademicCalenderActivityTest {
    /**
     * Events 11 and 12 overlap on day 11, and event 13 belongs to school 2, so the school-1
     * student should not see it.
     */
    private static final String EVENTS = "{\"calendar_events\":["
            + "{\"event_id\":11,\"school_id\":1,\"type\":\"event\",\"title\":\"Sports week\",\"from_date\":\"" + day(10) + "\",\"to_date\":\"" + day(12) + "\",\"bg_color\":\"#E65100\"},"
            + "{\"event_id\":12,\"school_id\":1,\"type\":\"event\",\"title\":\"Founders day\",\"from_date\":\"" + day(11) + "\",\"to_date\":\"" + day(11) + "\",\"bg_color\":\"#2E7D32\"},"
            + "{\"event_id\":13,\"school_id\":2,\"type\":\"event\",\"title\":\"Other school's fair\",\"from_date\":\"" + day(11) + "\",\"to_date\":\"" + day(11) + "\",\"bg_color\":\"#000000\"}]}";

    private AcademicCalenderActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start(EVENTS);
        CalendarTestParent.signIn();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Keeps the activity and its RecyclerView in fields so that row() and the tests can read them
     * after the wait.
     */
    private CompactCalendarView open() throws Exception {
        activity = Robolectric.buildActivity(AcademicCalenderActivity.class).setup().get();
        CompactCalendarView calendar = activity.findViewById(R.id.compactcalendar_view);
        list = activity.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> !calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).isEmpty());
        return calendar;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * wait for the rows before reading.
     */
    private String row(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedDayListsItsSchoolEventsWithTheirSpan() throws Exception {
        CompactCalendarView calendar = open();
        // One dot per day of the three-day week plus the one-day event; the other school's fair is not there.
        assertEquals(4, calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).size());

        tapDay(calendar, 11);
        // Day 11 lies inside both event 11 and event 12, so exactly two rows appear.
        TestBackend.idleUntil(() -> shown(list) && list.getChildCount() == 2);
        assertEquals("Sports week", row(0, R.id.event));
        // A multi-day event shows its from and to dates in the system date format, plus the
        // inclusive count: day 10 to day 12 is 3 days.
        assertEquals(Utils.getDateInSystemFormat(Utils.getDateFromAPI(day(10))) + " to "
                + Utils.getDateInSystemFormat(Utils.getDateFromAPI(day(12))) + " (3 days)", row(0, R.id.event_subtext));
        assertEquals("Founders day", row(1, R.id.event));
        assertEquals("", row(1, R.id.event_subtext));

        // Day 20 has no event, so the list hides again.
        tapDay(calendar, 20);
        TestBackend.idleUntil(() -> !shown(list));
    }

    @Test
    public void eventRunningIntoNextMonthIsMarkedThereAfterTheArrow() throws Exception {
        // Replaces the setUp data with one event that runs from this month's last day to three
        // days later.
        TestBackend.stop();
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar next = (Calendar) last.clone();
        next.add(Calendar.DATE, 3);
        TestBackend.start("{\"calendar_events\":[{\"event_id\":14,\"school_id\":1,\"title\":\"Winter camp\",\"from_date\":\""
                + String.format(Locale.US, "%tF", last) + "\",\"to_date\":\"" + String.format(Locale.US, "%tF", next) + "\",\"bg_color\":\"#1565C0\"}]}");
        CompactCalendarView calendar = open();
        // In the current month only the last day gets a dot.
        assertEquals(1, calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).size());

        // Moving one month on, the header names the month of next, and days 1 to 3 of that month
        // each carry a dot.
        activity.findViewById(R.id.action_right).performClick();
        assertEquals(new SimpleDateFormat("MMM - yyyy", Locale.getDefault()).format(next.getTime()),
                ((TextView) activity.findViewById(R.id.month_text_view)).getText().toString());
        assertEquals(3, calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).size());
    }

    @Test
    public void switcherShowsEveryEventAsAListAndBack() throws Exception {
        open();
        shadowOf(activity).clickMenuItem(R.id.switcher);
        TestBackend.idleUntil(() -> shown(list) && list.getChildCount() == 2);
        assertFalse(shown(activity.findViewById(R.id.compactcalendar_view)));
        // The choice is saved under the layout style key: 11 after switching to the list, read
        // here with 10 as the fallback.
        assertEquals(11, Utils.getSharedPreference().getInt("ACADEMIC_CALENDER_LAYOUT_STYLE", 10));

        shadowOf(activity).clickMenuItem(R.id.switcher);
        assertTrue(shown(activity.findViewById(R.id.compactcalendar_view)));
        assertFalse(shown(list));
    }

    @Test
    public void failedLoadShowsTheErrorWithAnEmptyList() throws Exception {
        // With no server running, the load fails and the error title appears.
        TestBackend.stop();
        activity = Robolectric.buildActivity(AcademicCalenderActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        TextView title = activity.findViewById(R.id.flash_message).findViewById(R.id.title);
        TestBackend.idleUntil(() -> title.getText().length() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 100, 100);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
