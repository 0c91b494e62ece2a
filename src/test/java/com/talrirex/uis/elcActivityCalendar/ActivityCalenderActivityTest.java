/*
 * Drives the activity calendar screen, which marks a student's activities on a CompactCalendarView
 * and lists a day's activities in a RecyclerView, against a stub backend with four activities for
 * two students. setUp starts the backend, signs in, builds the screen and keeps it and its list in
 * fields. Each test waits on the calendar's event count for the month before acting. One test
 * switches student with the spinner, and one rebuilds the screen after storing a layout style.
 */
package com.talrirex.uis.elcActivityCalendar;

import static com.talrirex.uis.academicCalendar.CalendarTestParent.day;
import static com.talrirex.uis.academicCalendar.CalendarTestParent.tapDay;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.academicCalendar.CalendarTestParent;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ActivityCalenderActivityTest {
    /**
     * Each entry uses the same description, duration, colour and icon, and day(n) fills both
     * from_date and to_date, so every entry is a single-day event.
     */
    private static String activity(long id, long student, String name, int day, String time) {
        return "{\"event_id\":" + id + ",\"student_id\":" + student + ",\"task_name\":\"" + name + "\",\"description\":\"Bring\\na towel\","
                + "\"from_date\":\"" + day(day) + "\",\"to_date\":\"" + day(day) + "\",\"time\":\"" + time + "\",\"duration\":\"1 hour\","
                + "\"bg_color\":\"#0277BD\",\"task_icon\":\"http://127.0.0.1:9/icon.png\"}";
    }

    private ActivityCalenderActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Student 1001 has three activities, two on day 9 and one on day 20; student 1002 has one
        // on day 9.
        TestBackend.start("{\"calendar_activities\":[" + activity(31, 1001, "Swimming", 9, "3:00 pm") + ","
                + activity(32, 1001, "Art club", 9, "4:15 pm") + "," + activity(33, 1002, "Football", 9, "3:30 pm") + ","
                + activity(34, 1001, "Chess", 20, "2:00 pm") + "]}");
        CalendarTestParent.signIn();
        screen = Robolectric.buildActivity(ActivityCalenderActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so
     * reading an unlaid row throws a NullPointerException.
     */
    private String row(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedDayShowsTheStudentsActivitiesOnATimeline() throws Exception {
        CompactCalendarView calendar = screen.findViewById(R.id.compactcalendar_view);
        TestBackend.idleUntil(() -> calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).size() == 3);
        tapDay(calendar, 9);
        // Of the three day-9 activities only the selected student's two appear, 3:00 pm before
        // 4:15 pm.
        TestBackend.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals("Swimming", row(0, R.id.item_title));
        assertEquals("3:00 pm", row(0, R.id.time));
        // The newline in the description is shown as a space.
        assertEquals("Bring a towel", row(0, R.id.item_name));
        assertEquals("1 hour", row(0, R.id.item_subtitle));
        assertEquals("Art club", row(1, R.id.item_title));
    }

    @Test
    public void choosingTheOtherStudentLoadsTheirActivities() throws Exception {
        CompactCalendarView calendar = screen.findViewById(R.id.compactcalendar_view);
        TestBackend.idleUntil(() -> calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).size() == 3);
        Spinner students = screen.findViewById(R.id.spinner_nav);
        // The student is picked by the spinner's label, so the order of its entries does not
        // matter.
        for (int i = 0; i < students.getCount(); i++) {
            if ("Ravi Rao".equals(students.getItemAtPosition(i))) students.setSelection(i);
        }
        // The other student has a single activity, so the count dropping to 1 shows that the
        // reload finished; the choice also becomes the user's default student.
        TestBackend.idleUntil(() -> calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).size() == 1);
        assertEquals(1002L, (long) User.getInstance().getDefaultStudet().getId());
        assertEquals("Football", ((com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent)
                calendar.getEventsForMonth(calendar.getFirstDayOfCurrentMonth()).get(0).getData()).getTaskName());
    }

    @Test
    public void listStyleChosenOnTheSchoolCalendarListsEveryActivity() throws Exception {
        // The stored layout style is read when the screen is built, so the screen from setUp is
        // replaced with a new one.
        Utils.getSharedPreferenceEdit().putInt("ACADEMIC_CALENDER_LAYOUT_STYLE", 11).apply();
        screen = Robolectric.buildActivity(ActivityCalenderActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        // In list style the calendar is hidden and all three of the first student's activities are
        // listed, with the day-20 Chess last.
        assertEquals(View.GONE, screen.findViewById(R.id.compactcalendar_view).getVisibility());
        assertEquals("Chess", row(2, R.id.item_title));
    }
}
