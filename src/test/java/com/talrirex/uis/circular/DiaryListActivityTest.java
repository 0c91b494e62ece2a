/*
 * Exercises the diary, homework and circular lists against one data set: five items of three types
 * for two students, each sent to one child or to both, with per-student work or read states. open
 * seeds the server, signs in, and starts the list with an optional TYPE extra. It then waits until
 * the adapter has items and rows are attached. Tests cover filtering by type, the attachment clip
 * and coloured status chip, row order and the unread count, the empty default diary, the error
 * banner with retry once students exist, and what a row tap or a chip tap opens.
 */
package com.talrirex.uis.circular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiaryListActivityTest {
    /**
     * SERVER_STUDENTS is a JSON fragment that sits before another key, so it ends in a comma;
     * removing it leaves a reply without students.
     */
    private static final String DATA = "{" + SignedInParent.SERVER_STUDENTS + "\"circular_items\":["
            + "{\"id\":1,\"type\":\"homework\",\"student_ids\":[1001],\"title\":\"Fractions worksheet\",\"created_date\":1765263600,\"from_date\":\"2026-12-08\",\"attachment_flag\":\"yes\"},"
            + "{\"id\":2,\"type\":\"homework\",\"student_ids\":[1002],\"title\":\"Leaf collection\",\"created_date\":1765177200,\"from_date\":\"2026-12-07\"},"
            + "{\"id\":3,\"type\":\"notice\",\"student_ids\":[1001,1002],\"title\":\"School closed\",\"created_date\":1765522800,\"from_date\":\"2026-12-11\"},"
            + "{\"id\":4,\"type\":\"circular\",\"student_ids\":[1001,1002],\"title\":\"Annual day\",\"created_date\":1765609200,\"from_date\":\"2026-12-12\"},"
            + "{\"id\":5,\"type\":\"circular\",\"student_ids\":[1001],\"title\":\"Fee reminder\",\"created_date\":1765000000,\"from_date\":\"2026-12-05\"}],"
            + "\"circular_states\":[{\"item_id\":1,\"student_id\":1001,\"work_status\":\"Pending\",\"work_color\":\"#F28C28\"},"
            + "{\"item_id\":2,\"student_id\":1002,\"work_status\":\"Submitted\",\"work_color\":\"#43A047\"},"
            + "{\"item_id\":5,\"student_id\":1001,\"view_status\":\"read\"}]}";

    @After
    public void stop() {
        TestBackend.stop();
    }

    private DiaryListActivity open(String type) throws Exception {
        TestBackend.start(DATA);
        SignedInParent.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryListActivity.class);
        // Without a TYPE extra the activity opens its default kind, as
        // noTypeMeansDiaryAndAnEmptyListSaysSo checks.
        if (type != null) intent.putExtra("TYPE", type);
        ActivityController<DiaryListActivity> controller = Robolectric.buildActivity(DiaryListActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Waits for both an item and an attached row, because the tests call getChildAt right
        // after.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeworkListShowsEachChildsHomeworkWithClipAndStatusChip() throws Exception {
        DiaryListActivity activity = open("homework");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only items 1 and 2 are homework, one for each child.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Fractions worksheet", text(first, R.id.title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.attachment_flag).getVisibility());
        assertEquals("Pending", text(first, R.id.status_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.visibility_status).getVisibility());
        assertEquals("Leaf collection", text(list.getChildAt(1), R.id.title));
        assertEquals("Submitted", text(list.getChildAt(1), R.id.status_text));
        // The chip colour is the state's work_color with full alpha added: F28C28 becomes
        // 0xFFF28C28.
        assertEquals(0xFFF28C28, chip(first));
        assertEquals(0xFF43A047, chip(list.getChildAt(1)));
    }

    private static int chip(View row) {
        return ((android.graphics.drawable.GradientDrawable) row.findViewById(R.id.status_text).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void circularListIsNewestFirstWithTheUnreadCountOfBothChildren() throws Exception {
        DiaryListActivity activity = open("circular");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Item 4 goes to both children and item 5 to one, and the notice is excluded, which gives
        // three rows.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Laid out at phone size: a row for each child who received the Annual day circular, then the read Fee reminder.
        ScreenText.of(list);
        assertEquals("Annual day", text(list.getChildAt(0), R.id.title));
        assertEquals("Annual day", text(list.getChildAt(1), R.id.title));
        // The Fee reminder has view_status read, so its unread marker is hidden but still takes
        // its space.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.visibility_status).getVisibility());
        TestBackend.idleUntil(() -> activity.findViewById(R.id.unread_count).getVisibility() == View.VISIBLE);
        // Neither Annual day row has a read state, so both count as unread.
        assertEquals("2 unread", ((TextView) activity.findViewById(R.id.unread_count)).getText().toString());
    }

    @Test
    public void noTypeMeansDiaryAndAnEmptyListSaysSo() throws Exception {
        TestBackend.start(DATA);
        SignedInParent.signIn();
        DiaryListActivity activity = Robolectric.buildActivity(DiaryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryListActivity.class)).setup().get();
        // No item has type diary, so the list stays empty and the flash message shows.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.flash_message).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anErrorReplyShowsTheBannerAndTryAgainReloads() throws Exception {
        // Without the students fragment the server's data has no students, which the screen
        // reports in its banner.
        StubServer server = TestBackend.start(DATA.replace(SignedInParent.SERVER_STUDENTS, ""));
        SignedInParent.signIn();
        DiaryListActivity activity = Robolectric.buildActivity(DiaryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryListActivity.class).putExtra("TYPE", "circular")).setup().get();
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);
        assertTrue(SignedInParent.textsOf(flash).contains("There are no students on this account."));

        // Puts the students back into the running server's store so that the retry request finds
        // them; the wrapper object is there only to parse the fragment as an array.
        server.store().data().put("students", new JSONObject("{" + SignedInParent.SERVER_STUDENTS + "\"more\":0}").getJSONArray("students"));
        flash.findViewById(R.id.re_try).performClick();
        // Runs main-looper tasks posted up to half a second ahead before waiting for the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void tappingADiaryKindRowOpensItsDetailForThatChild() throws Exception {
        DiaryListActivity activity = open("homework");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 1 is the Leaf collection homework of student 1002, so the detail gets item 2 and
        // that student.
        list.getChildAt(1).findViewById(R.id.list_card).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircularDetailTimelineViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("homework", next.getStringExtra("TYPE"));
        assertEquals(2, next.getIntExtra("detailArticleId", 0));
        assertEquals(1002L, next.getLongExtra("student_id", 0));
        assertTrue(next.hasExtra("fromList"));
    }

    @Test
    public void tappingTheStatusChipShowsTheChildrensWorkStatus() throws Exception {
        DiaryListActivity activity = open("homework");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.status_text).performClick();
        // The dialog appears only after looper work, so the test waits for its message before
        // checking it.
        TestBackend.idleUntil(() -> !SignedInParent.dialogMessage().isEmpty());
        assertTrue(SignedInParent.dialogMessage().contains("Riya Sharma: Pending"));
    }
}
