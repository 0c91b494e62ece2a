package com.talrirex.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.EmailVerificationActivity;
import com.talrirex.uis.splashscreen.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    static final String DATA = "{"
            + "\"schools\":[{\"id\":3,\"name\":\"Hill School\",\"code\":\"HILL\",\"academic_year_id\":\"2026\"}],"
            + "\"parents\":[{\"id\":7,\"first_name\":\"Meera\",\"last_name\":\"Iyer\",\"email\":\"m@example.org\"}],"
            + "\"students\":["
            + "  {\"id\":71,\"parent_id\":7,\"school_id\":3,\"academic_year_id\":\"2026\",\"first_name\":\"Kavya\",\"last_name\":\"Iyer\","
            + "   \"class\":{\"id\":2,\"name\":\"II\"},\"division\":{\"id\":21,\"name\":\"A\"}},"
            + "  {\"id\":72,\"parent_id\":7,\"school_id\":3,\"academic_year_id\":\"2026\",\"first_name\":\"Arjun\",\"last_name\":\"Iyer\","
            + "   \"class\":{\"id\":6,\"name\":\"VI\"},\"division\":{\"id\":61,\"name\":\"C\"}}],"
            + "\"navigation_menu\":[{\"title\":\"Home\",\"module\":\"102\",\"menu_type\":\"new\"}],"
            + "\"home_templates\":[{\"id\":\"092c1bb7-6a68-4538-8246-4ddb8726c89c\",\"schoolCode\":\"HILL\",\"template\":{\"margin\":0.01,"
            + "  \"tiles\":[{\"id\":1,\"sectionId\":1,\"width\":0.5,\"height\":0.3,\"bgColor\":\"1E88E5\",\"module\":{\"id\":1,\"name\":\"Circulars\",\"type\":203}},"
            + "   {\"id\":2,\"sectionId\":1,\"width\":0.5,\"height\":0.3,\"leftTile\":1,\"topTile\":1,\"topTileRelation\":3,\"module\":{\"id\":2,\"name\":\"Attendance\",\"type\":208}}]}}]}";

    @Before
    public void clear() {
        User.getInstance().clearUser();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    /** The activity the app started last, built and shown as Android would (not resumed if it finished in onCreate). */
    static <T extends android.app.Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewInstallLandsOnTheSignUpScreen() {
        HomeScreenActivity home = launch(HomeScreenActivity.class, null);

        assertTrue(home.isFinishing());
        assertEquals(EmailVerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSignedUpUserWithoutStudentsIsSyncedOnTheSplashAndReachesHomeWithTheTemplatesTiles() throws Exception {
        TestBackend.start(DATA);
        User.getInstance().setId(7);
        User.getInstance().setEmailId("m@example.org");
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);

        launch(HomeScreenActivity.class, null);
        Intent toSplash = nextStarted();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        launch(SplashScreenActivity.class, toSplash);
        Intent[] toHome = new Intent[1];
        TestBackend.idleUntil(() -> (toHome[0] = nextStarted()) != null);
        assertEquals(HomeScreenActivity.class.getName(), toHome[0].getComponent().getClassName());
        assertEquals(2, Student.getAll().size());

        HomeScreenActivity home = launch(HomeScreenActivity.class, toHome[0]);
        TestBackend.idleUntil(() -> {
            ViewGroup tiles = home.findViewById(R.id.home_screen_content);
            return tiles != null && tiles.getChildCount() == 2;
        });
        ViewGroup tiles = home.findViewById(R.id.home_screen_content);
        assertEquals(203, tiles.getChildAt(0).getTag());
        assertEquals(208, tiles.getChildAt(1).getTag());
        assertEquals("Hill School", home.getSupportActionBar().getTitle().toString());
    }
}
