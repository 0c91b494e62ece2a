/*
 * Tests the staff deep link. With the backend seeded from HomeScreenActivityTest.DATA, the link
 * opens parent 7's home as a staff login and loads that parent's two students. The stored staff
 * login time is then moved six minutes into the past. Relaunching home then sends the user to
 * email verification and removes the credentials.
 */
package com.talrirex.uis.staffparentappview;

import static com.talrirex.uis.HomeScreenActivityTest.launch;
import static com.talrirex.uis.HomeScreenActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.HomeScreenActivityTest;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.EmailVerificationActivity;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StaffParentAppActivityTest {

    @Before
    public void start() throws Exception {
        User.getInstance().clearUser();
        TestBackend.start(HomeScreenActivityTest.DATA);
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void aStaffDeepLinkOpensThatParentsHomeAsStaffForFiveMinutes() throws Exception {
        // The parent to open comes from the link's parent_id query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("schoolparent://staff?parent_id=7"));
        launch(StaffParentAppActivity.class, link);
        Intent[] next = new Intent[1];
        // Opening the link involves an asynchronous load, so the test polls until the home screen
        // has been started.
        TestBackend.idleUntil(() -> (next[0] = nextStarted()) != null);

        assertEquals(HomeScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(User.getInstance().isStaffLogin());
        assertEquals(7, User.getInstance().getId());
        // Both of the parent's students from the seed are stored locally.
        assertEquals(2, Student.getAll().size());

        // Back-dates the staff login by six minutes. The next home launch must then treat the
        // staff session as expired.
        DeveloperPreferencesUtils.setLastStaffLoginTimeStamp(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 6 * 60 * 1000);
        launch(HomeScreenActivity.class, null);
        assertEquals(EmailVerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The expired session clears the credentials, not just the screen.
        assertFalse(User.getInstance().hasCredentials());
    }
}
