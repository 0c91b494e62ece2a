/*
 * Robolectric tests of the two exam list screens. Each seeds exams and submissions through
 * ExamTestData, waits for the list to fill, and checks the rows and what a click starts. In the
 * native list an open exam opens its rules, a published past exam opens its result, and a past
 * exam never sat only shows a toast. In the web list rows open OnlineExamWebActivity with the
 * exam's url. Further tests cover the message for no exams and a list rebuilt after the activity
 * is recreated.
 */
package com.talrirex.uis.onlineExam;

import static com.talrirex.uis.onlineExam.ExamTestData.OPEN;
import static com.talrirex.uis.onlineExam.ExamTestData.mcq;
import static com.talrirex.uis.onlineExam.ExamTestData.row;
import static com.talrirex.uis.onlineExam.ExamTestData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamsListActivityTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Idles once so pending main-looper work runs, then polls until the adapter has rows. Both the
     * recycler and its adapter are null-checked, as they may not exist yet; the first row is then
     * laid out and returned.
     */
    private static View firstRow(ExamsListActivity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return row(activity.findViewById(R.id.recycler), 0);
    }

    @Test
    public void upcomingExamOpensItsRulesAndAPublishedPastExamItsResult() throws Exception {
        // 901 is open; 903 and 905 ended in 2000. Only 903 has a final submission and published
        // results, while 905 has no submission at all.
        ExamTestData.start(mcq(901, OPEN, "") + "," + mcq(903, "\"exam_date\":\"2000-01-01 00:00:00\",\"exam_end_date\":\"2000-01-02 00:00:00\"", ",\"result_published\":true")
                        + "," + mcq(905, "\"exam_date\":\"2000-01-01 00:00:00\",\"exam_end_date\":\"2000-01-02 00:00:00\"", ""),
                "{\"student_id\":1001,\"exam_id\":903,\"started_at\":\"2000-01-01 09:00:00\",\"final\":true}");
        ExamsListActivity list = Robolectric.buildActivity(ExamsListActivity.class).setup().get();

        // On the first tab the first row is the open exam 901.
        View upcoming = firstRow(list);
        assertEquals("Exam : Fractions", text(upcoming, R.id.exam_name));
        assertEquals("Pending", text(upcoming, R.id.status));
        assertEquals("Asha Rao (5 A)", text(upcoming, R.id.student_name));
        assertEquals("Duration : 30 Minutes", text(upcoming, R.id.duration));
        // A click on an upcoming row starts the rules screen with the exam's id, the student and
        // the exam type as string extras.
        upcoming.performClick();
        Intent rules = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamRulesActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("901", rules.getStringExtra("exam_id"));
        assertEquals("1001", rules.getStringExtra("student_id"));
        assertEquals("online", rules.getStringExtra("exam_type"));

        // The second tab lists past exams; firstRow waits again because the tab's list is filled
        // anew.
        list.tabs.getTabAt(1).select();
        // Row 0 here is 903, with published results.
        View published = firstRow(list);
        assertEquals("Published", text(published, R.id.status));
        published.performClick();
        Intent result = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("903", result.getStringExtra("exam_id"));

        // Row 1 is 905, which ended with no submission, so the click only shows a toast.
        row(list.findViewById(R.id.recycler), 1).performClick();
        assertEquals("Not Attended", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webExamAndResubmittedExamOpenTheirPage() throws Exception {
        // The urls are only carried through: the shadowed WebView records what it is told to load
        // without fetching it.
        String web = ",\"exam_url\":\"http://127.0.0.1:1/exam/";
        // 906 has no submission. 907 has a final submission flagged resubmit, which puts it on the
        // second tab with a resubmit button.
        ExamTestData.start(mcq(906, OPEN, web + "906\"") + "," + mcq(907, OPEN, web + "907\""),
                "{\"student_id\":1001,\"exam_id\":907,\"started_at\":\"2000-01-01 09:00:00\",\"final\":true,\"resubmit\":true}");
        ExamsListWebActivity list = Robolectric.buildActivity(ExamsListWebActivity.class).setup().get();

        firstRow(list).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlineExamWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/exam/906", page.getStringExtra("url"));

        list.tabs.getTabAt(1).select();
        // On the resubmitted row it is the resubmit button, not the row, that reopens the exam
        // page.
        firstRow(list).findViewById(R.id.resubmit).performClick();
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals("http://127.0.0.1:1/exam/907", again.getStringExtra("url"));
        // Launching the web screen from the captured intent checks that it loads the url and
        // titles its bar with the exam name.
        OnlineExamWebActivity exam = Robolectric.buildActivity(OnlineExamWebActivity.class, again).setup().get();
        assertEquals("http://127.0.0.1:1/exam/907", shadowOf(exam.webView).getLastLoadedUrl());
        assertEquals("Fractions", exam.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void noExamsShowsTheServersMessage() throws Exception {
        // Empty exam and submission arrays; the texts checked below are the ones shown for the
        // empty reply.
        ExamTestData.start("", "");
        ExamsListActivity list = Robolectric.buildActivity(ExamsListActivity.class).setup().get();
        // Polls until the flash message's subtitle has text, then checks its title and subtitle.
        TestBackend.idleUntil(() -> text(list.findViewById(R.id.flash_message), R.id.sub_title).length() > 0);
        assertEquals("No Exams", text(list.findViewById(R.id.flash_message), R.id.title));
        assertEquals("There are no upcoming exams.", text(list.findViewById(R.id.flash_message), R.id.sub_title));
    }

    @Test
    public void theExamsAreStillListedAfterTheScreenIsRecreated() throws Exception {
        ExamTestData.start(mcq(901, OPEN, ""), "");
        // Keeps the controller so the same screen can be recreated below.
        ActivityController<ExamsListActivity> screen = Robolectric.buildActivity(ExamsListActivity.class).setup();
        firstRow(screen.get());

        // As on a rotation: the fragment manager rebuilds the shown tab's fragment.
        screen.recreate();
        // Gives the rebuilt fragment five seconds of main-looper time for its posted and delayed
        // work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After recreate, screen.get() returns the new activity, so the row is looked up afresh.
        View upcoming = firstRow(screen.get());
        assertEquals("Exam : Fractions", text(upcoming, R.id.exam_name));
        assertEquals("Asha Rao (5 A)", text(upcoming, R.id.student_name));
    }
}
