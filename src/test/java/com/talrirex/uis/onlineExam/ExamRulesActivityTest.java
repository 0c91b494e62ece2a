/*
 * Robolectric tests of the exam rules screen against the stub backend. Each test seeds one MCQ
 * exam through ExamTestData and opens the screen with the extras a list row passes. It then waits
 * for the reply and checks the rules HTML and the Start button. The first test follows Start into
 * the MCQ exam screen. The second sets the exam to open two minutes ahead and advances the main
 * looper past that point.
 */
package com.talrirex.uis.onlineExam;

import static com.talrirex.uis.onlineExam.ExamTestData.OPEN;
import static com.talrirex.uis.onlineExam.ExamTestData.at;
import static com.talrirex.uis.onlineExam.ExamTestData.mcq;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talrirex.uis.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExamRulesActivityTest {
    @After
    public void tearDown() {
        // Stops the stub backend that ExamTestData.start launched, so every test begins with its
        // own server.
        TestBackend.stop();
    }

    /** As UpcomingListAdapter opens the rules of a row. */
    private static ExamRulesActivity open(int examId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamRulesActivity.class)
                .putExtra("exam_id", String.valueOf(examId)).putExtra("student_id", "1001")
                .putExtra("exam_name", "Fractions").putExtra("duration", "30").putExtra("exam_type", "online");
        // setup() takes the activity through create, start and resume before returning it. The
        // backend reply is handled later, which is why the tests poll with idleUntil.
        return Robolectric.buildActivity(ExamRulesActivity.class, intent).setup().get();
    }

    @Test
    public void openExamShowsItsRulesAndStartsTheQuestions() throws Exception {
        ExamTestData.start(mcq(901, OPEN, ""), "");
        ExamRulesActivity rules = open(901);
        // For an open exam, Start turning enabled shows the reply has been handled, so the rules
        // assertion below is not racing the load.
        TestBackend.idleUntil(() -> rules.start.isEnabled());
        assertEquals("<p>No books.</p>", shadowOf(rules.rules).getLastLoadDataWithBaseURL().data);

        rules.start.performClick();
        Intent exam = shadowOf(rules).getNextStartedActivity();
        assertEquals(ExamActivityMCQ.class.getName(), exam.getComponent().getClassName());
        assertEquals("mcq", exam.getStringExtra("exam_mode"));
        assertEquals("901", exam.getStringExtra("exam_id"));
        assertEquals("online", exam.getStringExtra("exam_type"));
        // Starting the exam closes the rules screen, so Back does not return to it.
        assertTrue(rules.isFinishing());
    }

    @Test
    public void startStaysShutUntilTheExamBegins() throws Exception {
        // The window opens 120 s from now and closes an hour from now, so Start must begin
        // disabled with a countdown.
        ExamTestData.start(mcq(902, "\"exam_date\":\"" + at(120_000) + "\",\"exam_end_date\":\"" + at(3_600_000) + "\"", ""), "");
        ExamRulesActivity rules = open(902);
        // The countdown reads hh:mm:ss. With 120 s left it shows 00:02:00, then 00:01:xx, so the
        // pattern accepts either minute digit.
        TestBackend.idleUntil(() -> rules.start.getText().toString().matches("00:0[12]:\\d\\d"));
        assertFalse(rules.start.isEnabled());

        // Advances the main looper clock by 121 s, one second past the 120 s offset at which the
        // exam opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("Start Exam", rules.start.getText().toString());
        assertTrue(rules.start.isEnabled());
    }
}
