/*
 * Robolectric tests of the recognitions list, opened the way the home screen opens a module. open
 * clears the user, seeds the backend and stores two children of one parent. It then calls
 * HomeListFragment.openModule from a bare activity and launches RecognitionListActivity with the
 * intent it recorded. The tests check that only the parent's own children's recognitions are
 * listed, newest first with name, date and image pages. They also check that a reply with none of
 * theirs shows the server's message and no rows.
 */
package com.talrirex.uis.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.home.HomeListFragment;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecognitionListActivityTest {

    /**
     * Two children of parent 7 and one of parent 8; the last child's recognitions must not appear.
     */
    static final String STUDENTS = "\"students\":[{\"id\":1001,\"parent_id\":7,\"first_name\":\"Ravi\",\"last_name\":\"K\"},"
            + "{\"id\":1002,\"parent_id\":7,\"first_name\":\"Meera\",\"last_name\":\"K\"},"
            + "{\"id\":2001,\"parent_id\":8,\"first_name\":\"Other\",\"last_name\":\"Child\"}]";

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Opens the screen with the intent the home tile RECOGNITION builds. */
    static RecognitionListActivity open(String json) throws Exception {
        // Clears the user singleton so nothing stored by an earlier test remains before the
        // students are stored.
        User.getInstance().clearUser();
        TestBackend.start(json);
        TwoStudents.store(1001);
        // The home screen opens modules from an activity.
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // openModule dispatches on the module JSON; the screen it chose is read from the intent it
        // started on the bare activity.
        HomeListFragment.openModule(new Module(new JSONObject("{\"id\":17,\"name\":\"Recognition\",\"type\":217}")), app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(RecognitionListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheChildrensRecognitionsNewestFirstWithTheirImages() throws Exception {
        // Recognition 2 (1002) is newer than 1 (1001). Recognition 3 belongs to parent 8's child
        // and is the newest of all, yet must not be listed.
        RecognitionListActivity activity = open("{" + STUDENTS + ",\"recognitions\":["
                + "{\"id\":1,\"student_id\":1001,\"title\":\"Star Reader\",\"description\":\"25 books\",\"date\":\"2026-11-20\","
                + "\"images\":[{\"id\":11,\"attachment_caption\":\"Certificate\",\"attachment\":\"http://127.0.0.1:1/a.jpg\"}]},"
                + "{\"id\":2,\"student_id\":1002,\"title\":\"Quiz Winner\",\"description\":\"First place\",\"date\":\"2026-12-02\","
                + "\"images\":[{\"id\":21,\"attachment\":\"http://127.0.0.1:1/b.jpg\"},{\"id\":22,\"attachment\":\"http://127.0.0.1:1/c.jpg\"}]},"
                + "{\"id\":3,\"student_id\":2001,\"title\":\"Not ours\",\"date\":\"2026-12-05\"}]}");
        LinearLayout list = activity.findViewById(R.id.recognition_list);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);

        assertEquals("Recognition", activity.getSupportActionBar().getTitle().toString());
        // Only the two recognitions for the parent's own children become rows.
        assertEquals(2, list.getChildCount());
        // Rows run newest first, and each subtitle joins the child's name and the date with a
        // middle dot.
        assertTrue(ScreenText.of(list.getChildAt(0)).containsAll(Arrays.asList("Quiz Winner", "Meera K · 2026-12-02", "First place")));
        assertTrue(ScreenText.of(list.getChildAt(1)).containsAll(Arrays.asList("Star Reader", "Ravi K · 2026-11-20", "25 books")));
        // Each pager has one page per image: two for the first row and one for the second.
        assertEquals(2, ((ViewPager) list.getChildAt(0).findViewById(R.id.recognition_pager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) list.getChildAt(1).findViewById(R.id.recognition_pager)).getAdapter().getCount());
    }

    @Test
    public void noRecognitionsShowsTheServersMessage() throws Exception {
        // The only recognition belongs to another parent's child, so nothing is listed for this
        // user.
        RecognitionListActivity activity = open("{" + STUDENTS + ",\"recognitions\":[{\"id\":3,\"student_id\":2001,\"title\":\"Not ours\"}]}");
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);

        assertTrue(ScreenText.of(flash).containsAll(Arrays.asList("No recognitions", "Your children have no recognitions yet.")));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.recognition_list)).getChildCount());
    }
}
