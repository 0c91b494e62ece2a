/*
 * Checks the subject-wise attendance screen against a stub backend, and also the detail screen on
 * its own. The attendance test seeds two day records for student 1001 and stores that student as
 * the default. It waits for the legend to fill, then reads the legend labels, the colours, the
 * hidden slot and the presence total. The detail test needs no backend because the description
 * comes in the intent.
 */
package com.talrirex.uis.subjectwiseAttendance;

import static com.talrirex.uis.academicCalendar.CalendarTestParent.day;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectwiseAttendanceViewActivityTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void legendShowsTheStatusesOfTheRecordsInTheirColours() throws Exception {
        // Two records: day 1 is "present", and day 2 is "partially present" with its own colour
        // and a detail text.
        TestBackend.start("{\"subjectwise_attendance_days\":["
                + "{\"student_id\":1001,\"date\":\"" + day(1) + "\",\"attendance\":\"present\",\"bg_color\":\"#2E7D32\"},"
                + "{\"student_id\":1001,\"date\":\"" + day(2) + "\",\"attendance\":\"partially present\",\"bg_color\":\"#F9A825\",\"detail_description\":\"Periods 5-8: absent\"}]}");
        // The default student must match the records' student_id, 1001, or no records belong to
        // the child on screen.
        TwoStudents.store(1001);
        SubjectwiseAttendanceViewActivity screen = Robolectric.buildActivity(SubjectwiseAttendanceViewActivity.class).setup().get();
        TextView partly = screen.findViewById(R.id.view3_txt);
        // The partially-present label is the last to become visible, so this wait guards all the
        // assertions below.
        TestBackend.idleUntil(() -> partly.getVisibility() == View.VISIBLE);
        assertEquals("Partially Present", partly.getText().toString());
        // The swatch colour must equal the record's bg_color after parsing, which shows the colour
        // comes from the server and not from a fixed palette.
        assertEquals(Color.parseColor("#F9A825"), ((ColorDrawable) screen.findViewById(R.id.view3).getBackground()).getColor());
        assertEquals("Present", ((TextView) screen.findViewById(R.id.view2_txt)).getText().toString());
        // Only two statuses occur in the data, so the third legend slot is expected to stay
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.view1_txt).getVisibility());
        // One day is fully present, so the total is 1; the partially-present day does not count
        // toward it.
        assertEquals("1", ((TextView) screen.findViewById(R.id.total_presence)).getText().toString());
    }

    @Test
    public void detailShowsTheDaysDescription() {
        // The description carries HTML markup, as a server detail_description could.
        SubjectwiseDetailViewActivity detail = Robolectric.buildActivity(SubjectwiseDetailViewActivity.class,
                new Intent().putExtra("description", "Periods 1-4: <b>present</b>")).setup().get();
        // The expected text has no tags, so the screen must render the markup rather than show it
        // as written.
        assertEquals("Periods 1-4: present", ((TextView) detail.findViewById(R.id.description)).getText().toString());
    }
}
