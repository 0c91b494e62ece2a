/*
 * Robolectric test of the online exam report. The backend holds three results: two for student
 * 1001, in this month and the last, and one for 1002 this month. The screen loads a chart page
 * into a WebView. page fetches that page again through its url so the served HTML can be checked.
 * collect finds the month and year pickers in the date dialog, so the test can choose last month
 * and check the new page and the date label.
 */
package com.talrirex.uis.onlineExamReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.talrirex.uis.R;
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
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ExamReportActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static String page(WebView web) throws Exception {
        // The shadowed WebView does not render, so the last loaded url is opened with java.net.URL
        // and read whole as UTF-8.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsThisMonthsChartAndAnotherMonthPicked() throws Exception {
        // Dates come from the real calendar, so this month always has one result and last month
        // another; %tF prints yyyy-MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        TestBackend.start("{\"online_exam_results\":["
                + "{\"student_id\":1001,\"exam_name\":\"Fractions quiz\",\"date\":\"" + String.format("%tF", now) + "\",\"mark\":8,\"max_mark\":10},"
                + "{\"student_id\":1001,\"exam_name\":\"Plants quiz\",\"date\":\"" + String.format("%tF", before) + "\",\"mark\":9,\"max_mark\":10},"
                + "{\"student_id\":1002,\"exam_name\":\"Motion quiz\",\"date\":\"" + String.format("%tF", now) + "\",\"mark\":5,\"max_mark\":10}]}");
        // Stores the students with 1001 selected; the assertion below checks that 1002's result
        // this month stays off the page.
        TwoStudents.store(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamReportActivity.class);
        // The module goes in as a Parceler parcel under the key the screen reads.
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, new Module(Module.ModuleType.ONLINE_EXAM_REPORT)));
        ExamReportActivity activity = Robolectric.buildActivity(ExamReportActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.report_web);
        // Polls until the first page has been loaded into the WebView.
        TestBackend.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        String html = page(web);
        assertTrue(html, html.contains("Fractions quiz: 8/10"));
        assertFalse(html, html.contains("Plants quiz") || html.contains("Motion quiz"));

        TextView date = activity.findViewById(R.id.date);
        date.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is the first fragment, a DialogFragment whose dialog is a platform
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        // Picker 0 is the month, zero-based like Calendar.MONTH, and picker 1 the year; for
        // example, March is value 2.
        pickers.get(0).setValue(before.get(Calendar.MONTH));
        pickers.get(1).setValue(before.get(Calendar.YEAR));
        // Remembers the current url, so the wait below ends only when a different page is loaded.
        String first = shadowOf(web).getLastLoadedUrl();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> !first.equals(shadowOf(web).getLastLoadedUrl()));

        html = page(web);
        assertTrue(html, html.contains("Plants quiz: 9/10"));
        assertFalse(html, html.contains("Fractions quiz"));
        // The label is the full month name from getMonths(), then a comma and the year.
        assertEquals(new DateFormatSymbols().getMonths()[before.get(Calendar.MONTH)] + ", " + before.get(Calendar.YEAR), date.getText().toString());
    }

    /**
     * Depth-first walk that adds each NumberPicker in layout order and does not descend into a
     * picker's own children.
     */
    private static void collect(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }
}
