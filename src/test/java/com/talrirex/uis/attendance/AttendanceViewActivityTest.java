/*
 * Checks the monthly attendance screen against served attendance days. It covers the default
 * student's totals and month label, the coloured day cells and which of them open a detail, the
 * Sunday-first grid padding, the message for a student with no records, and the student spinner in
 * the toolbar of three screens. open seeds the server and the two students before building the
 * activity, because the screen loads as soon as it is set up. grid waits until a month page
 * fragment with the wanted title has a view, and cell builds a cell straight from that page's
 * adapter.
 */
package com.talrirex.uis.attendance;

import static com.talrirex.uis.academicCalendar.CalendarTestParent.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.elcActivityCalendar.ActivityCalenderActivity;
import com.talrirex.uis.subjectwiseAttendance.SubjectwiseAttendanceViewActivity;
import com.talrirex.uis.subjectwiseAttendance.SubjectwiseDetailViewActivity;
import com.talrirex.uis.utils.MyStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AttendanceViewActivityTest {
    private AttendanceViewActivity screen;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private void open(String days) throws Exception {
        TestBackend.start("{\"attendance_days\":[" + days + "]}");
        TwoStudents.store(1001);
        screen = Robolectric.buildActivity(AttendanceViewActivity.class).setup().get();
    }

    /** The grid of the month page with the given title, once its fragment is up. */
    static GridView grid(androidx.fragment.app.FragmentActivity screen, String title) throws Exception {
        // A one-element array lets the lambda hand back the grid it finds, because locals it
        // captures must be effectively final.
        GridView[] found = new GridView[1];
        TestBackend.idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof AttendanceViewFragment)) continue;
                AttendanceViewFragment page = (AttendanceViewFragment) f;
                // Pages whose view is not created yet are skipped, so the grid returned belongs to
                // a live fragment.
                if (page.getView() != null && title.equals(page.attendanceMonth.getTitle())) found[0] = page.gridView;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static View cell(GridView grid, int position) {
        // Builds the cell through the adapter with no view to reuse, rather than reading a
        // laid-out child of the grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void showsTheMonthsDaysInTheirColoursWithTotals() throws Exception {
        // Student 1001 has one absent day and two present days; the absent day of 1002 must not
        // count toward the totals shown.
        open("{\"student_id\":1001,\"date\":\"" + day(1) + "\",\"attendance\":\"absent\",\"detail_description\":\"Sick: <b>fever</b>\"},"
                + "{\"student_id\":1001,\"date\":\"" + day(2) + "\",\"attendance\":\"present\"},"
                + "{\"student_id\":1001,\"date\":\"" + day(3) + "\",\"attendance\":\"present\"},"
                + "{\"student_id\":1002,\"date\":\"" + day(3) + "\",\"attendance\":\"absent\"}");
        TextView absent = screen.findViewById(R.id.total_absence);
        TestBackend.idleUntil(() -> absent.getText().length() > 0);
        assertEquals("1", absent.getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.total_presence)).getText().toString());
        String month = DateFormat.format("MMMM yyyy", new Date()).toString().toUpperCase();
        assertEquals(month, ((TextView) screen.findViewById(R.id.month_label)).getText().toString());

        GridView grid = grid(screen, month);
        // Leading blank cells have no day key, so the first cell with a key is day 1.
        int first = 0;
        while (((Attendance) grid.getAdapter().getItem(first)).getDayKey() == null) first++;
        View dayOne = cell(grid, first);
        assertEquals("1", ((TextView) dayOne.findViewById(R.id.day)).getText().toString());
        // An absent day gets the absent colour with white day text, and the present day beside it
        // gets the present colour.
        assertEquals(ContextCompat.getColor(screen, R.color.attendance_absent), ((ColorDrawable) dayOne.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) dayOne.findViewById(R.id.day)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.attendance_present), ((ColorDrawable) cell(grid, first + 1).getBackground()).getColor());

        // A present day opens nothing. The absent day opens the detail screen with its description
        // passed on unchanged, tags included.
        cell(grid, first + 1).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        dayOne.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubjectwiseDetailViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Sick: <b>fever</b>", detail.getStringExtra("description"));
    }

    @Test
    public void monthGridStartsOnSundayWithBlanksAndFullWeeks() throws Exception {
        // 1 September 2026 is a Tuesday: two blank cells, then 30 days, then three blanks to end the week.
        open("{\"student_id\":1001,\"date\":\"2026-09-01\",\"attendance\":\"present\"}");
        GridView grid = grid(screen, "SEPTEMBER 2026");
        assertEquals(35, grid.getAdapter().getCount());
        // Index 1 is the last leading blank and index 32 the first trailing one.
        assertNull(((Attendance) grid.getAdapter().getItem(1)).getDayKey());
        assertEquals("1", ((Attendance) grid.getAdapter().getItem(2)).getDayKey());
        assertEquals("30", ((Attendance) grid.getAdapter().getItem(31)).getDayKey());
        assertNull(((Attendance) grid.getAdapter().getItem(32)).getDayKey());
    }

    @Test
    public void studentWithoutRecordsGetsTheServersMessage() throws Exception {
        // The only record belongs to 1002 while the default student is 1001, so the flash message
        // shows "No Records".
        open("{\"student_id\":1002,\"date\":\"2026-09-01\",\"attendance\":\"present\"}");
        TextView title = screen.findViewById(R.id.flash_message).findViewById(R.id.title);
        TestBackend.idleUntil(() -> title.getText().length() > 0);
        assertEquals("No Records", title.getText().toString());
    }

    @Test
    public void theChosenStudentsWhiteNameSitsOnTheColouredBar() throws Exception {
        // Empty data, since this test only needs the screens built, not loaded.
        TestBackend.start("{}");
        TwoStudents.store(1002);
        // The same checks run for each of the three screens that place the student spinner in the
        // toolbar.
        for (Class<? extends BaseActivity> type : Arrays.asList(AttendanceViewActivity.class,
                SubjectwiseAttendanceViewActivity.class, ActivityCalenderActivity.class)) {
            BaseActivity screen = Robolectric.buildActivity(type).setup().get();
            Spinner students = screen.findViewById(R.id.spinner_nav);
            TextView chosen = (TextView) students.getSelectedView();
            // Only the first word is compared, since the selected label may carry more after the
            // name.
            assertEquals("Meera", chosen.getText().toString().split(" ")[0]);
            assertEquals(Color.WHITE, chosen.getCurrentTextColor());
            View bar = screen.findViewById(R.id.toolbar);
            // The screen's class name is the failure message, so a failing run names the screen.
            assertSame(type.getSimpleName(), bar, students.getParent());
            assertEquals(MyStyle.getInstance().getPrimaryColor(), ((ColorDrawable) bar.getBackground()).getColor());
        }
    }
}
