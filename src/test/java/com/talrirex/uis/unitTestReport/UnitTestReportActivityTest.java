/*
 * Drives the unit test report screen end to end against a local test backend. The test seeds
 * reports for two students, opens the list for one of them, and taps a report's view button. It
 * then builds the web view screen from the started intent and fetches the page that screen loaded,
 * to check the HTML shows the seeded mark. The backend is started inside the test and stopped
 * after it, so no data carries into other tests.
 */
package com.talrirex.uis.unitTestReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.home.modal.Module;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnitTestReportActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsTheStudentsReportsAndOpensOneInTheWebView() throws Exception {
        // Reports for students 1001 and 1002 are seeded, but only "Unit Test 1" is expected in the
        // list, so the second entry checks that the list keeps to the stored student.
        TestBackend.start("{\"unit_test_reports\":["
                + "{\"student_id\":1001,\"name\":\"Unit Test 1\",\"marks\":[{\"subject\":\"English\",\"mark\":17,\"max_mark\":20}]},"
                + "{\"student_id\":1002,\"name\":\"Unit Test 9\",\"marks\":[]}]}");
        // Must run before the activity is built, since setup() runs the activity's creation and
        // its load.
        TwoStudents.store(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitTestReportActivity.class);
        // The module goes in Parceler-wrapped under "Module_PARCEL_KEY", the key the activity
        // reads.
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, new Module(Module.ModuleType.UNIT_TEST_REPORT)));
        UnitTestReportActivity activity = Robolectric.buildActivity(UnitTestReportActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.unit_test);
        // The list fills asynchronously, so text is read only once the adapter exists and has a
        // row.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Unit Test 1", "View report"), ScreenText.of(list));

        // Clicking the first row's button starts the report screen, and that started intent is
        // what the screen is built from.
        list.getChildAt(0).findViewById(R.id.view_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        UnitTestReportWebViewActivity screen = Robolectric.buildActivity(UnitTestReportWebViewActivity.class, report).setup().get();
        assertEquals("Unit Test 1", screen.getSupportActionBar().getTitle().toString());
        // The loaded URL is fetched for real, and its HTML must show the English mark as mark over
        // max_mark, 17/20 from the seeded data.
        String url = shadowOf((WebView) screen.findViewById(R.id.unit_test_web)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("English</td><td>17/20"));
        }
    }
}
