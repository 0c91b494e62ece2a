/*
 * Tests what the splash screen shows when it syncs a registered parent against a backend seeded
 * with one school and parent 7, and no students. start() sets the status to COMPLETED_STEPS before
 * each test, so that the splash runs the sync. Neither outcome starts another screen.
 */
package com.talrirex.uis.splashscreen;

import static com.talrirex.uis.HomeScreenActivityTest.launch;
import static com.talrirex.uis.HomeScreenActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private static final String DATA = "{\"schools\":[{\"id\":3,\"name\":\"Hill School\",\"code\":\"HILL\"}],"
            + "\"parents\":[{\"id\":7,\"first_name\":\"Meera\",\"last_name\":\"Iyer\",\"email\":\"m@example.org\"}]}";

    @Before
    public void start() throws Exception {
        User.getInstance().clearUser();
        TestBackend.start(DATA);
        // Set after clearUser, so each test begins from a cleared user that has finished
        // registration.
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void aParentWithoutStudentsGetsTheMessageAndTheLogoutButton() throws Exception {
        // Parent 7 exists on the server, but no student is seeded for that parent.
        User.getInstance().setId(7);
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        // The logout button appears once the sync has finished, so it marks the moment to check
        // the message.
        TestBackend.idleUntil(() -> splash.findViewById(R.id.logout).getVisibility() == View.VISIBLE);

        assertEquals(splash.getString(R.string.student_list_no_records_message),
                ((TextView) splash.findViewById(R.id.flash_message).findViewById(R.id.sub_title)).getText().toString());
        assertNull(nextStarted());
    }

    @Test
    public void aFailedUserSyncShowsTheErrorWithLogoutAndEditProfile() throws Exception {
        // No parent has id 99, so the user sync fails.
        User.getInstance().setId(99);
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        // The failure shows the web view together with the logout and edit profile buttons.
        TestBackend.idleUntil(() -> splash.findViewById(R.id.webview).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.logout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.edit_profile).getVisibility());
        assertNull(nextStarted());
    }
}
