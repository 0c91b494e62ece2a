/*
 * Checks the gallery screen's album list, the image preview it opens, and the failure message
 * shown when loading fails. open clears the user, seeds the backend with gallery_albums and stores
 * student 1001 before building the activity. tearDown stops the backend after each test.
 */
package com.talrirex.uis.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private GalleryActivity open(String json) throws Exception {
        User.getInstance().clearUser();
        TestBackend.start(json);
        TwoStudents.store(1001);
        // As the home tile GALLERY does: no extras needed.
        return Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup().get();
    }

    @Test
    public void listsTheAppsAlbumsWithImagesAndATapPreviewsTheWholeAlbumFromTheTappedImage() throws Exception {
        // Three albums are seeded: one with two images, one with none, and one tagged with another
        // school.
        GalleryActivity activity = open("{\"gallery_albums\":["
                + "{\"schoolId\":\"DEMO_APP\",\"albumName\":\"Annual Day\",\"images\":[{\"filePath\":\"a/1.jpg\"},{\"filePath\":\"a/2.jpg\"}]},"
                + "{\"schoolId\":\"DEMO_APP\",\"albumName\":\"Empty\",\"images\":[]},"
                + "{\"schoolId\":\"OTHER\",\"albumName\":\"Another school\",\"images\":[{\"filePath\":\"o/1.jpg\"}]}]}");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);

        // Only the album with images that belongs to this app's school is listed; the empty album
        // and the other school's album are left out.
        assertEquals(Arrays.asList("Annual Day"), ScreenText.of(list));
        RecyclerView grid = list.getChildAt(0).findViewById(R.id.rv_child);
        // The nested grid shows one thumbnail per image of the album.
        assertEquals(2, grid.getChildCount());

        // Tapping the second thumbnail should open the preview at index 1.
        grid.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The preview is built from the intent the gallery started, so it gets the same extras a
        // real tap passes.
        ImagePreviewActivityNew previewActivity = Robolectric.buildActivity(ImagePreviewActivityNew.class, preview).setup().get();
        ViewPager pager = previewActivity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The preview opens at the tapped image.
        assertEquals(1, pager.getCurrentItem());
        // Each page's own close button closes the preview.
        pager.getChildAt(0).findViewById(R.id.msg_img_view_close_button).performClick();
        assertEquals(true, previewActivity.isFinishing());
    }

    @Test
    public void anUnreachableServerShowsTheFailureMessage() throws Exception {
        // This test does not start the backend, so the user and students are set up by hand.
        User.getInstance().clearUser();
        TwoStudents.store(1001);
        // AppSync pointed at a port nobody listens on.
        System.setProperty("stubserver.base", "http://127.0.0.1:1");
        // The activity is built after the property is set, so its first load goes to the
        // unreachable address.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup().get();
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);
        // The message is matched as one part of the flash view's text, not the whole of it.
        assertEquals(true, ScreenText.of(flash).contains("Failed to load gallery"));
    }

    @Test
    public void anErrorReplyShowsTheFailureMessage() throws Exception {
        // Images stored as plain paths make the server answer with errors and no data.
        GalleryActivity activity = open("{\"gallery_albums\":[{\"schoolId\":\"DEMO_APP\",\"albumName\":\"X\",\"images\":[\"a/1.jpg\"]}]}");
        View flash = activity.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);
        // Here the server is reached, yet it shows the same failure message as a lost connection.
        assertEquals(true, ScreenText.of(flash).contains("Failed to load gallery"));
    }
}
