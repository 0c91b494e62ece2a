/*
 * Tests the exam schedule list and its detail screen against a stub backend holding three
 * schedules, two for class 5 and one for class 8. open starts the backend, stores the first
 * student, builds the list and waits for rows; tap clicks a row and builds the detail screen from
 * the Intent the click starts. The checks cover month grouping, filtering when the student changes
 * (also once the server is stopped), details with and without a description or exams, and the
 * empty list.
 */
package com.talrirex.uis.examSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class ExamScheduleActivityTest {

    /**
     * Schedule 702 has no class_name, description or spotlight and an empty exam list; 701 has all
     * of them; 703, for class 8, has an empty description and no exam_details key at all.
     */
    private static final String DATA = "{\"exam_schedules\":["
            + "{\"id\":702,\"class_id\":5,\"title\":\"Unit Test 3\",\"school\":{\"id\":1},\"from_date\":\"2027-01-11\",\"to_date\":\"2027-01-11\","
            + "\"exam_details\":[]},"
            + "{\"id\":701,\"class_id\":5,\"class_name\":\"Grade 5\",\"title\":\"Term 1\",\"school\":{\"id\":1},\"description\":\"Bring the <b>hall ticket</b>\","
            + "\"from_date\":\"2026-12-14\",\"to_date\":\"2026-12-18\","
            + "\"spotlight\":[{\"attachment_file_id\":1,\"attachment_file_url\":\"http://127.0.0.1:1/s3/syllabus.pdf\",\"caption\":\"Syllabus\",\"type\":\"pdf\"}],"
            + "\"exam_details\":[{\"id\":1,\"subject_id\":11,\"subject\":\"English\",\"display_time\":\"09:00 AM - 11:00 AM\",\"date\":\"2026-12-14 09:00 AM\"}]},"
            + "{\"id\":703,\"class_id\":8,\"title\":\"Mid-term\",\"school\":{\"id\":1},\"description\":\"\",\"from_date\":\"2026-12-15\",\"to_date\":\"2026-12-19\"}]}";

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static ExamScheduleActivity open() throws Exception {
        TestBackend.start(DATA);
        TwoStudents.store(1001);
        // As Router does for EXAM_SCHEDULE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamScheduleActivity.class);
        intent.putExtra("TYPE", "exam_schedule");
        ExamScheduleActivity activity = Robolectric.buildActivity(ExamScheduleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // open returns only once the adapter holds at least one item, since the list fills after
        // the reply.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Taps the row at position (after the month headers) and opens the screen the tap starts. */
    private static ExamScheduleDetailActivity tap(ExamScheduleActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ScreenText.of(list);
        list.getChildAt(position).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ExamScheduleDetailActivity.class, detail).setup().get();
    }

    @Test
    public void listsTheStudentsSchedulesUnderMonthsAndFiltersOnStudentChange() throws Exception {
        ExamScheduleActivity activity = open();
        List<String> shown = ScreenText.of(activity.findViewById(R.id.recycler_view));
        // Schedules are grouped under the month of from_date, December before January, although
        // 702 comes first in the reply; the description's HTML shows as plain text, and 702,
        // having none, adds no description line.
        assertEquals(Arrays.asList("December", "Term 1", "Bring the hall ticket", "Starts on 14-Dec", "18-Dec-2026",
                "January", "Unit Test 3", "Starts on 11-Jan", "11-Jan-2027"), shown);

        // The server is gone: the other student's rows come from the kept reply.
        TestBackend.stop();
        TwoStudents.select(activity, "Meera");
        shown = ScreenText.of(activity.findViewById(R.id.recycler_view));
        // Only the class 8 schedule remains, and its empty description adds no line.
        assertEquals(Arrays.asList("December", "Mid-term", "Starts on 15-Dec", "19-Dec-2026"), shown);
    }

    @Test
    public void aTappedRowOpensItsDetail() throws Exception {
        // Child 1 is Term 1 under the December header.
        ExamScheduleDetailActivity screen = tap(open(), 1);
        List<String> shown = ScreenText.of(screen.getWindow().getDecorView());
        // The exam row's date is the date part of its date field, shown as 14-Dec-2026, with
        // display_time shown as sent.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Term 1", "14 Dec 2026  -  18 Dec 2026", "Class : Grade 5",
                "Subject", "English", "14-Dec-2026", "09:00 AM - 11:00 AM")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.message).getVisibility());
        // The single spotlight PDF counts as one item in the attachment list.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.image_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aScheduleWithoutDescriptionOrExamsStillShowsItsDates() throws Exception {
        // Child 3 is Unit Test 3, under the January header.
        ExamScheduleDetailActivity screen = tap(open(), 3);
        List<String> shown = ScreenText.of(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Unit Test 3", "11 Jan 2027  -  11 Jan 2027")));
        // An empty exam list shows no Subject heading, and without a description the message view
        // is hidden.
        assertFalse(shown.contains("Subject"));
        assertEquals(View.GONE, screen.findViewById(R.id.message).getVisibility());
    }

    @Test
    public void switchingToAStudentWithoutSchedulesClearsTheOtherStudentsRows() throws Exception {
        // Only Ravi's class (5) has a schedule.
        TestBackend.start("{\"exam_schedules\":[{\"id\":701,\"class_id\":5,\"title\":\"Term 1\",\"school\":{\"id\":1},"
                + "\"from_date\":\"2026-12-14\",\"to_date\":\"2026-12-18\",\"exam_details\":[]}]}");
        TwoStudents.store(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamScheduleActivity.class).putExtra("TYPE", "exam_schedule");
        ExamScheduleActivity activity = Robolectric.buildActivity(ExamScheduleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the first student's schedule title is on screen.
        TestBackend.idleUntil(() -> ScreenText.of(list).contains("Term 1"));

        TwoStudents.select(activity, "Meera");
        // Switching to a student whose class has no schedule empties the list at once, without
        // waiting for a reply, instead of keeping the earlier rows.
        assertEquals(Arrays.asList(), ScreenText.of(list));
        List<String> shown = ScreenText.of(activity.findViewById(R.id.flash_message));
        // The empty case is reported through the flash_message view.
        assertTrue(shown.toString(), shown.contains("No items for the selected student"));
    }
}
