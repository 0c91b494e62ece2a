/*
 * Tests the notification list screen. Each test starts TestBackend with its own JSON, stores
 * student 1001 through TwoStudents, then opens the screen with no extras and waits on the
 * background. One test checks that only the two notifications of parent 7's children are listed
 * and that tapping the diary note opens its circular and marks only it as read. The other two
 * check the flash banner, shown for an empty list and, with the server stopped, with a retry.
 */
package com.talrirex.uis.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    /** Parent 7's children 1001 and 1002, another parent's child 2001, and a diary note (55) for 1001. */
    private static final String DATA = "{\"students\":[{\"id\":1001,\"parent_id\":7},{\"id\":1002,\"parent_id\":7},{\"id\":2001,\"parent_id\":8}],"
            + "\"circular_items\":[{\"id\":55,\"type\":\"diary\",\"title\":\"Crayons\",\"student_ids\":[1001]}],\"notifications\":["
            + "{\"notification_id\":1,\"student_id\":1001,\"module_type\":212,\"type_id\":55,\"title\":\"Diary note\",\"message\":\"Bring crayons\",\"utc_time\":\"2026-12-10T08:00:00+0000\",\"status\":\"unread\"},"
            + "{\"notification_id\":2,\"student_id\":1002,\"module_type\":206,\"type_id\":9,\"title\":\"Fee due\",\"message\":\"Term 2\",\"utc_time\":\"2026-12-11T08:00:00+0000\",\"status\":\"read\"},"
            + "{\"notification_id\":3,\"student_id\":2001,\"module_type\":212,\"type_id\":56,\"title\":\"Not ours\",\"utc_time\":\"2026-12-12T08:00:00+0000\",\"status\":\"unread\"}]}";

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * Opens the screen and returns once setup has run; results arrive later and are awaited by
     * each test.
     */
    private static NotificationListActivity open() {
        // As Router does for NOTIFICATIONS: no extras.
        return Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class)).setup().get();
    }

    @Test
    public void listsTheUsersNotificationsAndTheTappedArticleOnceOpenIsNoLongerUnread() throws Exception {
        StubServer server = TestBackend.start(DATA);
        TwoStudents.store(1001);
        NotificationListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Three notifications are served, but the one for student 2001 belongs to parent 8, so two
        // are listed.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        List<String> shown = ScreenText.of(list);
        // containsAll ignores order; the order matters only for the tap below.
        assertTrue(shown.toString(), shown.containsAll(List.of("Fee due", "Diary note")));

        // The fee notice has the later utc_time and comes first, so position 1 is the diary note.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talrirex.uis.circular.CircularDetailTimelineViewActivity", next.getComponent().getClassName());
        // The notification's type_id 55 is passed on as the article id, and the circular's type
        // "diary" as TYPE.
        assertEquals(55, next.getIntExtra("detailArticleId", 0));
        assertEquals("diary", next.getStringExtra("TYPE"));

        // Marking as read happens once the detail screen is opened; listing or tapping alone is
        // not enough.
        Robolectric.buildActivity(com.talrirex.uis.circular.CircularDetailTimelineViewActivity.class, next).setup();
        TestBackend.idleUntil(() -> "read".equals(server.store().array("notifications").optJSONObject(0).optString("status")));
        // The other parent's unread notification stays unread, so marking touches only the opened
        // one.
        assertEquals("unread", server.store().array("notifications").optJSONObject(2).optString("status"));
    }

    @Test
    public void anEmptyListSaysThereAreNoNotifications() throws Exception {
        // An empty notifications array is served, so the list has nothing to show.
        TestBackend.start("{\"notifications\":[]}");
        TwoStudents.store(1001);
        NotificationListActivity activity = open();
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);

        assertTrue(ScreenText.of(flash).contains(activity.getString(R.string.no_notifications)));
    }

    @Test
    public void anErrorReplyShowsTheBannerWithRetry() throws Exception {
        StubServer server = TestBackend.start("{}");
        // Stopping the server before the screen opens makes its request fail, which must bring up
        // the banner with a retry.
        server.stop();
        TwoStudents.store(1001);
        NotificationListActivity activity = open();
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);

        assertTrue(ScreenText.of(flash).toString(), ScreenText.of(flash).contains("Try again"));
    }
}
