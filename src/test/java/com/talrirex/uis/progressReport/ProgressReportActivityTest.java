/*
 * Robolectric tests of the progress report screen against a stub backend seeded with two students'
 * reports. open starts the backend, selects student 1001 and launches the screen with its module.
 * marks walks the exam list for subject rows, and openedPdf clicks the PDF menu item and returns
 * the started url. The tests check the marks, the bar and pie charts, the PDF link and the reload
 * after switching student. They also check that a malformed report shows a server error whose Try
 * again reloads once the store is corrected, and that an empty list shows a message with no retry.
 */
package com.talrirex.uis.progressReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.home.modal.Module;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProgressReportActivityTest {

    /**
     * 1001's Term 1 covers three mark cases: a plain mark with a blank grade, a mark with a grade,
     * and -1 with no grade. Term 2 has no subjects. 1002 has one exam and an empty
     * performance_graphs array.
     */
    private static final String REPORTS = "["
            + "{\"student_id\":1001,\"pdf_url\":\"http://127.0.0.1:1/progress-1001.pdf\",\"exams\":["
            + "{\"exam_name\":\"Term 1\",\"subjects\":[{\"subject_id\":11,\"subject_name\":\"English\",\"mark\":\"78\",\"grade\":\"\"},"
            + "{\"subject_id\":12,\"subject_name\":\"Mathematics\",\"mark\":\"91\",\"grade\":\"A1\"},"
            + "{\"subject_id\":13,\"subject_name\":\"Science\",\"mark\":\"-1\"}]},"
            + "{\"exam_name\":\"Term 2\",\"subjects\":[]}],"
            + "\"performance_graphs\":[{\"label\":\"Term 1\",\"x_values\":[\"English\",\"Mathematics\",\"Science\"],\"y_values\":[78,91,0]}],"
            + "\"attendance_graph\":{\"present\":18,\"absent\":2}},"
            + "{\"student_id\":1002,\"pdf_url\":\"http://127.0.0.1:1/progress-1002.pdf\","
            + "\"exams\":[{\"exam_name\":\"Half yearly\",\"subjects\":[{\"subject_id\":21,\"subject_name\":\"Physics\",\"mark\":\"66\"}]}],"
            + "\"performance_graphs\":[],\"attendance_graph\":{\"present\":19,\"absent\":1}}]";

    /**
     * Static so a test can reach the backend that open started; each open call replaces it.
     */
    private static StubServer server;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static ProgressReportActivity open(String data) throws Exception {
        server = TestBackend.start(data);
        TwoStudents.store(1001);
        // As the home tile does: the module under Module_PARCEL_KEY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressReportActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, new Module(Module.ModuleType.PROGRESS_REPORT)));
        return Robolectric.buildActivity(ProgressReportActivity.class, intent).setup().get();
    }

    /** Subject rows as "name=mark". */
    private static List<String> marks(View root) {
        ScreenText.of(root);
        List<String> rows = new ArrayList<>();
        collect(root, rows);
        return rows;
    }

    private static void collect(View view, List<String> rows) {
        // A subject_name view marks a row; the mark is read from a sibling in the same parent,
        // which gives for example "English=78".
        if (view.getId() == R.id.subject_name) {
            View row = (View) view.getParent();
            rows.add(((android.widget.TextView) view).getText() + "=" + ((android.widget.TextView) row.findViewById(R.id.mark)).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static String openedPdf(ProgressReportActivity activity) {
        // Clicks the menu item through the shadow, then checks that the started intent is a VIEW
        // and returns its data url.
        shadowOf(activity).clickMenuItem(R.id.action_view_pdf);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void showsTheReportWithItsChartsAndPdfAndReloadsOnStudentChange() throws Exception {
        ProgressReportActivity activity = open("{\"progress_reports\":" + REPORTS + "}");
        RecyclerView exams = activity.findViewById(R.id.recycler_view_exam_list);
        // Two rows, Term 1 and Term 2, once the reply is bound.
        TestBackend.idleUntil(() -> exams.getAdapter().getItemCount() == 2);

        View screen = activity.getWindow().getDecorView();
        List<String> shown = ScreenText.of(screen);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Term 1", "Term 2", "Attendance")));
        // A grade replaces the mark; "-1" is shown blank.
        assertEquals(Arrays.asList("English=78", "Mathematics=A1", "Science="), marks(exams));
        RecyclerView graphs = activity.findViewById(R.id.recycler_view_performance_graph_list);
        // One bar per x value: English, Mathematics and Science make three entries.
        assertEquals(3, ((BarChart) graphs.getChildAt(0).findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0).getValues().size());
        // Present is the first slice and Absent the second. Values are floats, so 18 prints as
        // 18.0.
        List<PieEntry> slices = ((PieChart) activity.findViewById(R.id.pie_chart)).getData().getDataSet().getValues();
        assertEquals("Present 18.0, Absent 2.0", slices.get(0).getLabel() + " " + slices.get(0).getValue() + ", "
                + slices.get(1).getLabel() + " " + slices.get(1).getValue());
        assertEquals("http://127.0.0.1:1/progress-1001.pdf", openedPdf(activity));

        // Switching student starts a new load, seen as the exam count dropping from 2 to 1.
        TwoStudents.select(activity, "Meera");
        TestBackend.idleUntil(() -> exams.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Physics=66"), marks(exams));
        // 1002's performance_graphs array is empty, so no graph rows remain.
        assertEquals(0, graphs.getAdapter().getItemCount());
        assertEquals("http://127.0.0.1:1/progress-1002.pdf", openedPdf(activity));
    }

    @Test
    public void aServerErrorOffersTryAgainWhichReloads() throws Exception {
        // [1] holds a number where a report object belongs, and the screen answers it with a
        // server error.
        ProgressReportActivity activity = open("{\"progress_reports\":[1]}");
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);
        assertEquals("Server error", ScreenText.of(flash).get(0));
        View retry = flash.findViewById(R.id.re_try);
        assertTrue(ScreenText.of(flash).contains("Try again"));

        // Puts the real reports into the live store so the retry gets them.
        server.store().data().put("progress_reports", new JSONArray(REPORTS));
        retry.performClick();
        // The flash message hands the click on after 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView exams = activity.findViewById(R.id.recycler_view_exam_list);
        TestBackend.idleUntil(() -> exams.getAdapter().getItemCount() == 2);
        // The swipe container is visible once the reports are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipe_container).getVisibility());
    }

    @Test
    public void noReportShowsTheMessageWithoutTryAgain() throws Exception {
        // An empty array is a valid reply with no report, unlike the malformed element above.
        ProgressReportActivity activity = open("{\"progress_reports\":[]}");
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No progress report", "No progress report has been published for this student."),
                ScreenText.of(flash).subList(0, 2));
        assertFalse(ScreenText.of(flash).contains("Try again"));
    }
}
