/*
 * Robolectric tests of the preview for a descriptive exam answered with files, and of the
 * attachment screen it starts for a result. One test attaches a picked file and submits, then
 * checks the stored submission and the uploaded file. Another lets the time run out while the
 * attachment screen is open and expects a TimeUp submission once it returns. The last starts with
 * no exam published and expects nothing sent after a cancel.
 */
package com.talrirex.uis.onlineExam;

import static com.talrirex.uis.onlineExam.ExamTestData.OPEN;
import static com.talrirex.uis.onlineExam.ExamTestData.dialogMessage;
import static com.talrirex.uis.onlineExam.ExamTestData.pressDialogButton;
import static com.talrirex.uis.onlineExam.ExamTestData.row;
import static com.talrirex.uis.onlineExam.ExamTestData.submission;
import static com.talrirex.uis.onlineExam.ExamTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionPreviewActivityTest {
    /**
     * A descriptive exam with no questions array: the question is the q_html shown in the preview,
     * and answer_type file leads to the attachment screen.
     */
    private static final String EXAM = "{\"exam_id\":904,\"exam_name\":\"Map work\",\"exam_type\":\"online\",\"question_type\":\"descriptive\","
            + "\"answer_type\":\"file\",\"duration\":60," + OPEN + ",\"q_html\":\"<p>Draw a map.</p>\",\"student_ids\":[1001]}";

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** As ExamRulesActivity starts a descriptive exam answered by files. */
    private static QuestionPreviewActivity open(String duration) throws Exception {
        // duration is in minutes, passed as a string; open("1") sets the 60 s limit that the
        // time-up test runs past.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionPreviewActivity.class)
                .putExtra("exam_id", "904").putExtra("exam_mode", "descriptive").putExtra("student_id", "1001")
                .putExtra("duration", duration).putExtra("exam_type", "online").putExtra("exam_name", "Map work")
                .putExtra("ans_type", "file");
        QuestionPreviewActivity preview = Robolectric.buildActivity(QuestionPreviewActivity.class, intent).setup().get();
        // Start turns enabled once the preview has settled, even after a failed preview, which the
        // last test relies on.
        TestBackend.idleUntil(() -> preview.start.isEnabled());
        return preview;
    }

    @Test
    public void attachedFileIsUploadedAndSubmitted() throws Exception {
        StubServer server = ExamTestData.start(EXAM, "");
        QuestionPreviewActivity preview = open("60");
        assertEquals("<p>Draw a map.</p>", shadowOf(preview.qstnPreview).getLastLoadDataWithBaseURL().data);
        preview.start.performClick();
        // Started for a result, so the preview learns how the attachment screen ended.
        Intent go = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(ExamAttachmentActivity.class.getName(), go.getComponent().getClassName());

        ExamAttachmentActivity attach = Robolectric.buildActivity(ExamAttachmentActivity.class, go).setup().get();
        attach.add.performClick();
        // The add button starts a GET_CONTENT picker for a result.
        Intent pick = shadowOf(attach).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("map", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A small temp file is returned to the picker request as a file Uri.
        shadowOf(attach).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked file then appears as the first attachment row under its file name.
        assertEquals(photo.getName(), text(row(attach.findViewById(R.id.attachments), 0), R.id.image_name));

        attach.submit.performClick();
        // Confirms the submit dialog with its positive button.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Waits for the success dialog, which appears once the backend has answered.
        TestBackend.idleUntil(() -> "Exam completed successfully.".equals(dialogMessage()));
        JSONObject sub = submission(server, 904);
        assertEquals("Finish", sub.getString("finish_type"));
        String name = sub.getJSONArray("attachments").getJSONObject(0).getString("name");
        // The stored attachment name is the key of an uploaded object in the stub store under the
        // storage upload path.
        assertNotNull(server.store().file("/v0/b/YOUR_FIREBASE_STORAGE_BUCKET/o/" + name));
        // The attachment screen ends with RESULT_OK for the preview.
        assertEquals(Activity.RESULT_OK, shadowOf(attach).getResultCode());
    }

    @Test
    public void timeUpWhileOnTheAttachmentScreenIsSentOnReturn() throws Exception {
        StubServer server = ExamTestData.start(EXAM, "");
        QuestionPreviewActivity preview = open("1");
        preview.start.performClick();
        Intent go = shadowOf(preview).getNextStartedActivityForResult().intent;

        // 61 s of looper time passes the 60 s limit while the attachment screen is still in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // A submission record already exists, as optString is called on it, but it has no
        // finish_type until the preview gets its result back.
        assertNull(submission(server, 904).optString("finish_type", null));
        // A cancelled return is what sends the pending TimeUp.
        shadowOf(preview).receiveResult(go, Activity.RESULT_CANCELED, null);
        TestBackend.idleUntil(() -> "Exam completed successfully.".equals(dialogMessage()));
        assertEquals("TimeUp", submission(server, 904).getString("finish_type"));
    }

    @Test
    public void cancellingTheAttachmentScreenAfterAFailedPreviewSendsNoTimeUp() throws Exception {
        // The exam is not published yet, so the preview fails; it is published while the student is away.
        StubServer server = ExamTestData.start("", "");
        QuestionPreviewActivity preview = open("60");
        // With no exam in the reply, the preview hides the question view.
        assertEquals(View.GONE, preview.qstnPreview.getVisibility());
        preview.start.performClick();
        Intent go = shadowOf(preview).getNextStartedActivityForResult().intent;
        // Adds the exam under the store's lock, so the exam is found if the preview asks again
        // after the cancel.
        synchronized (server.store()) {
            server.store().array("exams").put(new JSONObject(EXAM));
        }

        shadowOf(preview).receiveResult(go, Activity.RESULT_CANCELED, null);
        // Nothing should appear, so the wait ends on a dialog or after about one second of wall
        // time.
        long quiet = System.currentTimeMillis() + 1000;
        TestBackend.idleUntil(() -> dialogMessage() != null || System.currentTimeMillis() > quiet);
        // Neither a submission record nor a dialog may result.
        assertNull(submission(server, 904));
        assertNull(dialogMessage());
    }
}
