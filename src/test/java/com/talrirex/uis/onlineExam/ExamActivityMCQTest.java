/*
 * Tests the exam screen against the ExamTestData stub server. open builds the same extras the
 * rules screen sends and waits for the "1/2" counter. pick calls the page's JavaScript bridge as a
 * tapped option would. The tests cover saving each answer on Next; finishing through the confirm
 * dialog, when time runs out, or on Back; and the stored submission's finish_type and answers
 * array in each case. One test also draws the question bubble and checks its colour once it is
 * answered.
 */
package com.talrirex.uis.onlineExam;

import static com.talrirex.uis.onlineExam.ExamTestData.OPEN;
import static com.talrirex.uis.onlineExam.ExamTestData.dialogMessage;
import static com.talrirex.uis.onlineExam.ExamTestData.mcq;
import static com.talrirex.uis.onlineExam.ExamTestData.pressDialogButton;
import static com.talrirex.uis.onlineExam.ExamTestData.submission;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityMCQTest {
    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** As ExamRulesActivity starts an MCQ exam. */
    private static ExamActivityMCQ open(String duration) throws Exception {
        // Defaults to exam 901 in mcq mode, online, which is the exam mcq(901, ...) serves.
        return open("901", "mcq", "online", duration);
    }

    private static ExamActivityMCQ open(String examId, String mode, String type, String duration) throws Exception {
        // q_html is passed as an explicit null String so the extra exists with no value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivityMCQ.class)
                .putExtra("exam_id", examId).putExtra("exam_mode", mode).putExtra("student_id", "1001")
                .putExtra("duration", duration).putExtra("exam_type", type).putExtra("exam_name", "Fractions")
                .putExtra("ans_type", "text").putExtra("q_html", (String) null);
        ExamActivityMCQ exam = Robolectric.buildActivity(ExamActivityMCQ.class, intent).setup().get();
        // The "1/2" counter appears only after the questions have loaded and the first one is
        // shown.
        TestBackend.idleUntil(() -> "1/2".contentEquals(exam.questionCount.getText()));
        return exam;
    }

    /** What the page's radio button does: AndroidFunction.receiveValueFromJs(option index). */
    private static void pick(ExamActivityMCQ exam, String index) {
        ((ExamActivityMCQ.MyJavaScriptInterface) shadowOf(exam.webView).getJavascriptInterface("AndroidFunction")).receiveValueFromJs(index);
    }

    private static String answers(StubServer server) {
        JSONObject sub = submission(server, 901);
        // Gives null when nothing has been saved yet; otherwise the answers array rendered as JSON
        // text.
        return sub == null ? null : String.valueOf(sub.optJSONArray("answers"));
    }

    @Test
    public void answersAreSavedOnNextAndSubmittedOnFinish() throws Exception {
        StubServer server = ExamTestData.start(mcq(901, OPEN, ""), "");
        ExamActivityMCQ exam = open("30");
        String page = shadowOf(exam.webView).getLastLoadDataWithBaseURL().data;
        // The loaded page must hold the first question and its option inputs.
        assertTrue(page, page.contains("Q1. <br/>1/2 + 1/4?") && page.contains("3/4<input id=1"));

        pick(exam, "1");
        exam.next.performClick();
        // The progress view is detached once the save reply is handled, which is the signal that
        // Next has finished.
        TestBackend.idleUntil(() -> exam.getProgress().getParent() == null);
        // Index "1" on question 1 is stored as option_id 12; question 2, not yet answered, is
        // saved as option_id 0.
        assertEquals("[{\"q_id\":1,\"option_id\":12},{\"q_id\":2,\"option_id\":0}]", answers(server));
        assertEquals("2/2", exam.questionCount.getText().toString());
        // On the last question the Next button reads Finish.
        assertEquals("Finish", exam.next.getText().toString());

        pick(exam, "0");
        exam.next.performClick();
        assertEquals("Are you sure you want to finish your exam?", dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> "Exam Successfully Completed.".equals(dialogMessage()));
        JSONObject sub = submission(server, 901);
        assertEquals("Finish", sub.getString("finish_type"));
        // Index "0" on question 2 is stored as option_id 21, alongside question 1's 12.
        assertEquals("[{\"q_id\":1,\"option_id\":12},{\"q_id\":2,\"option_id\":21}]", sub.getJSONArray("answers").toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnsweredQuestionsBubbleTurnsGreen() throws Exception {
        ExamTestData.start(mcq(901, OPEN, ""), "");
        ExamActivityMCQ exam = open("30");
        pick(exam, "1");
        exam.next.performClick();
        TestBackend.idleUntil(() -> exam.getProgress().getParent() == null);

        RecyclerView bubbles = exam.findViewById(R.id.question_bubble);
        View first = bubbles.getLayoutManager().findViewByPosition(0);
        Bitmap shown = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        first.draw(new Canvas(shown));
        // Samples the bubble at its horizontal centre and a quarter of its height, expecting the
        // answered green.
        assertEquals(Color.parseColor("#43A047"), shown.getPixel(first.getWidth() / 2, first.getHeight() / 4));
    }

    @Test
    public void timeUpSubmitsTheAnswerPickedOnTheCurrentQuestion() throws Exception {
        StubServer server = ExamTestData.start(mcq(901, OPEN, ""), "");
        // A duration of "1" runs out within the 61 seconds of simulated time idled below, as the
        // Time Up! label confirms.
        ExamActivityMCQ exam = open("1");
        // This pick is never followed by Next, so the time-up path itself must save the current
        // question's answer.
        pick(exam, "1");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestBackend.idleUntil(() -> "Exam Successfully Completed.".equals(dialogMessage()));
        assertEquals("Time Up!", ((TextView) exam.findViewById(R.id.time)).getText().toString());
        JSONObject sub = submission(server, 901);
        assertEquals("TimeUp", sub.getString("finish_type"));
        // A time-up submission is marked final.
        assertTrue(sub.getBoolean("final"));
        assertEquals("[{\"q_id\":1,\"option_id\":12},{\"q_id\":2,\"option_id\":0}]", sub.getJSONArray("answers").toString());
    }

    @Test
    public void descriptiveAnswerTypedBeforePreviousIsKeptAndSubmitted() throws Exception {
        // An inline descriptive exam, 902, with two free-text questions, in place of the mcq
        // helper.
        StubServer server = ExamTestData.start("{\"exam_id\":902,\"exam_name\":\"Essay\",\"question_type\":\"descriptive\",\"duration\":30," + OPEN
                + ",\"student_ids\":[1001],\"questions\":[{\"q_id\":4,\"mark\":5,\"question\":\"Festival?\"},{\"q_id\":5,\"mark\":5,\"question\":\"Letter?\"}]}", "");
        ExamActivityMCQ exam = open("902", "descriptive", "offline", "30");
        exam.answerEdittext.setText("Diwali");
        exam.next.performClick();
        TestBackend.idleUntil(() -> exam.getProgress().getParent() == null);
        exam.answerEdittext.setText("Dear friend");
        // Going back must first save "Dear friend" for question 5, then show question 4's saved
        // text.
        exam.findViewById(R.id.btn_prev).performClick();
        TestBackend.idleUntil(() -> exam.getProgress().getParent() == null);
        assertEquals("Diwali", exam.answerEdittext.getText().toString());

        // The answer is checked straight after the click without waiting, so the text is restored
        // from what the activity already holds.
        exam.next.performClick();
        assertEquals("Dear friend", exam.answerEdittext.getText().toString());
        // Back asks for confirmation; accepting it submits with finish_type "Navigation Back".
        exam.onBackPressed();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> "Exam Successfully Completed.".equals(dialogMessage()));
        JSONObject sub = submission(server, 902);
        assertEquals("Navigation Back", sub.getString("finish_type"));
        assertEquals("[{\"q_id\":4,\"answer\":\"Diwali\"},{\"q_id\":5,\"answer\":\"Dear friend\"}]", sub.getJSONArray("answers").toString());
    }
}
