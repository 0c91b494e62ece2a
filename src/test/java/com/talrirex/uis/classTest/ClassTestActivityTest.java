/*
 * Runs the class test screen against a stub backend holding five marks for two students and checks
 * both tabs: the expandable marks list with per-subject averages, and the analysis cards with
 * their charts. open starts the stub and stores the first student before the activity is built,
 * and tearDown stops the stub after each test. Every check first waits with TestBackend.idleUntil
 * until the loaded data shows on screen.
 */
package com.talrirex.uis.classTest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassTestActivityTest {

    /**
     * Student 1001 has three English tests, one marked absent with the string "AB", and one
     * Mathematics test with a null mark; student 1002 has a single absent Physics test.
     */
    private static final String DATA = "{\"class_tests\":["
            + test(1001, "English", "Test 1", "16") + "," + test(1001, "English", "Test 2", "\"AB\"") + ","
            + test(1001, "English", "Test 3", "18") + "," + test(1001, "Mathematics", "Test 1", "null") + ","
            + test(1002, "Physics", "Test 1", "\"AB\"") + "]}";

    /**
     * obtained is spliced in raw, so callers pass quoted text for strings and bare digits or null
     * otherwise; the maximum mark is sent as a string, 25 for Mathematics and 20 for every other
     * subject.
     */
    private static String test(long student, String subject, String name, String obtained) {
        return "{\"student_id\":" + student + ",\"subject_name\":\"" + subject + "\",\"test_name\":\"" + name
                + "\",\"max_mark\":\"" + (subject.equals("Mathematics") ? 25 : 20) + "\",\"obtained_mark\":" + obtained + "}";
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * The stub data and the selected student are put in place before setup() creates the activity.
     */
    private static ClassTestActivity open() throws Exception {
        TestBackend.start(DATA);
        TwoStudents.store(1001);
        // As Router does for CLASS_TEST: no extras.
        return Robolectric.buildActivity(ClassTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassTestActivity.class)).setup().get();
    }

    /** Every row of the list, as "name=mark", after expanding every subject. */
    private static List<String> rows(ExpandableListView list) {
        // Child rows exist as views only for expanded groups, so every group is expanded before
        // the rows are read.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        ScreenText.of(list);
        List<String> rows = new ArrayList<>();
        // Group and child rows share the subject_name and mark ids, so subject headers and test
        // lines come out as one flat list in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.subject_name)).getText() + "=" + ((TextView) row.findViewById(R.id.mark)).getText());
        }
        return rows;
    }

    @Test
    public void marksTabShowsAveragesAndTestsWithAbsentAndMissingMarks() throws Exception {
        ClassTestActivity activity = open();
        ExpandableListView list = activity.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // English averages 16 and 18 to 17 of 20, leaving the absent test out; the null
        // Mathematics mark shows "-/25" as the average and a bare "-" for the test itself.
        assertEquals(Arrays.asList("English=17/20", "Test 1=16/20", "Test 2=AB/20", "Test 3=18/20",
                "Mathematics=-/25", "Test 1=-"), rows(list));

        TwoStudents.select(activity, "Meera");
        // Switching student reloads the list, so the wait is on the group count dropping to the
        // second student's single subject.
        TestBackend.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // With only an absent test, the Physics average shows "AB" with no maximum.
        assertEquals(Arrays.asList("Physics=AB", "Test 1=AB/20"), rows(list));
    }

    @Test
    public void analysisTabDrawsTheOverallBarsAndALinePerSubject() throws Exception {
        ClassTestActivity activity = open();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The analysis tab puts a RecyclerView under the same id, so the wait checks the view's
        // type as well as its three cards: the overall card plus one per subject.
        TestBackend.idleUntil(() -> {
            View cards = activity.findViewById(R.id.recycler_view);
            return cards instanceof RecyclerView && ((RecyclerView) cards).getAdapter().getItemCount() == 3;
        });
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        ScreenText.of(cards);
        View overall = cards.getChildAt(0);
        assertEquals("Overall (%)", ((TextView) overall.findViewById(R.id.graph_name)).getText().toString());
        BarChart bars = overall.findViewById(R.id.bar_chart);
        assertEquals(View.VISIBLE, bars.getVisibility());
        // English 34 of 40 marked (the absent test left out), Mathematics nothing marked.
        assertEquals(85f, bars.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0f);
        View english = cards.getChildAt(1);
        LineChart line = english.findViewById(R.id.line_chart);
        assertEquals(View.VISIBLE, line.getVisibility());
        // The English line has one point per test, the absent one included, giving 3.
        assertEquals(3, line.getData().getDataSetByIndex(0).getValues().size());
    }
}
