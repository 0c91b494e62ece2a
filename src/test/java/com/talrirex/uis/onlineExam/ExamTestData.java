/*
 * Shared fixtures for the exam tests. start seeds the stub backend with one student and the given
 * exams and submissions, then builds the signed-in parent. mcq builds an exam's JSON from a window
 * and extra members, and at formats a time relative to now for such windows. The rest read results
 * back: submission scans the stored submissions under the store's lock, while row, text,
 * dialogMessage and pressDialogButton inspect views and dialogs.
 */
package com.talrirex.uis.onlineExam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** The exams tests' signed-in parent (one student, 1001), their small exam data and a few view helpers. */
final class ExamTestData {
    /**
     * Two JSON members rather than an object, spliced into mcq as its window. The range runs from
     * 2000 to 2100, so an exam using it is open whenever the tests run.
     */
    static final String OPEN = "\"exam_date\":\"2000-01-01 00:00:00\",\"exam_end_date\":\"2100-01-01 00:00:00\"";

    /**
     * exams and submissions are comma-joined JSON objects placed inside the arrays. Empty strings
     * give empty arrays, as the no-exams test uses.
     */
    static StubServer start(String exams, String submissions) throws Exception {
        StubServer server = TestBackend.start("{\"students\":[{\"id\":1001,\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"class\":{\"name\":\"5\"},\"division\":{\"name\":\"A\"}}],"
                + "\"exams\":[" + exams + "],\"exam_submissions\":[" + submissions + "]}");
        new User(new JSONObject("{\"id\":7,\"first_name\":\"Meera\",\"students\":[{\"id\":1001,\"name\":\"Asha Rao\","
                + "\"admission_number\":\"A1001\",\"school\":{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"academic_year_id\":\"2026\"},"
                + "\"class\":{\"id\":5,\"name\":\"5\"},\"division\":{\"id\":51,\"name\":\"A\"}}]}"));
        // Student 1001 is the only student in the parent record just built, and becomes the
        // default student.
        User.getInstance().setDefaultStudet(Student.getStudentById(1001));
        return server;
    }

    /** An MCQ exam for student 1001: q 1 (options 11, 12; 12 right) and q 2 (options 21, 22; 21 right). */
    static String mcq(int id, String window, String more) {
        // window and more are spliced in raw: window must be JSON members, and more must be empty
        // or begin with a comma, as in ",\"result_published\":true".
        return "{\"exam_id\":" + id + ",\"exam_name\":\"Fractions\",\"exam_type\":\"online\",\"question_type\":\"mcq\",\"duration\":30,"
                + window + ",\"rules_html\":\"<p>No books.</p>\",\"student_ids\":[1001]" + more + ",\"questions\":["
                + "{\"q_id\":1,\"mark\":1,\"question\":\"1/2 + 1/4?\",\"answer_option_id\":12,\"options\":[{\"option_id\":11,\"option\":\"2/6\"},{\"option_id\":12,\"option\":\"3/4\"}]},"
                + "{\"q_id\":2,\"mark\":1,\"question\":\"Largest?\",\"answer_option_id\":21,\"options\":[{\"option_id\":21,\"option\":\"3/4\"},{\"option_id\":22,\"option\":\"1/3\"}]}]}";
    }

    static String at(long millisFromNow) {
        // Uses the default time zone and the same zone-less pattern as OPEN; for example,
        // at(120_000) is two minutes from now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + millisFromNow));
    }

    /** The stored submission of student 1001 for the exam, or null. */
    static JSONObject submission(StubServer server, int examId) {
        // Holds the store's lock while scanning, as the tests that change the store also do. The
        // first submission with a matching exam_id wins, and null means none was stored.
        synchronized (server.store()) {
            JSONArray all = server.store().array("exam_submissions");
            for (int i = 0; i < all.length(); i++) {
                if (all.optJSONObject(i).optInt("exam_id") == examId) return all.optJSONObject(i);
            }
            return null;
        }
    }

    /** Lays the list out and returns its row at position. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView has no child rows until it is measured and laid out, so it is given a
        // fixed 1080 by 1920 size. getChildAt then counts visible rows, which match adapter
        // positions only while the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog exists or the latest one is dismissed, so waits can poll this
        // until a message appears.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void pressDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idles the main looper so any work the click posted has run before the caller checks the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
