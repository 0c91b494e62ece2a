/*
 * Drives the home screen and the screens it leads to, each test against a stub backend seeded from
 * JSON. The User singleton is cleared before each test and the backend is stopped after it. DATA
 * holds one school, one parent with two students, a two-row navigation menu and a home template of
 * two tiles; with adds a further top-level key to it. home(data) puts the user where the splash
 * sync leaves them and returns a home screen whose tiles have loaded. launch and nextStarted
 * rebuild each activity the app asked for from the intent it started, which is how the tests
 * follow redirects.
 */
package com.talrirex.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talrirex.uis.academicCalendar.BottomAcademicCalenderFragment;
import com.talrirex.uis.api.SyncUser;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.notifications.NotificationTabFragment;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userProfile.UserProfileActivity;
import com.talrirex.uis.userProfile.UserProfileFragment;
import com.talrirex.uis.utils.FlashMessage;

import org.json.JSONObject;
import org.parceler.Parcels;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.StubServer;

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
    /**
     * The template's schoolCode matches the school's code. Its two tiles carry module types 203
     * and 208, which reappear as the tile views' tags, and 203 opens the circular list. The
     * school's academic_year_id is the value the academic-year test later changes on the server.
     */
    public static final String DATA = "{"
            + "\"schools\":[{\"id\":3,\"name\":\"Hill School\",\"code\":\"HILL\",\"academic_year_id\":\"2026\"}],"
            + "\"parents\":[{\"id\":7,\"first_name\":\"Meera\",\"last_name\":\"Iyer\",\"email\":\"m@example.org\"}],"
            + "\"students\":["
            + "  {\"id\":71,\"parent_id\":7,\"school_id\":3,\"academic_year_id\":\"2026\",\"first_name\":\"Kavya\",\"last_name\":\"Iyer\","
            + "   \"class\":{\"id\":2,\"name\":\"II\"},\"division\":{\"id\":21,\"name\":\"A\"}},"
            + "  {\"id\":72,\"parent_id\":7,\"school_id\":3,\"academic_year_id\":\"2026\",\"first_name\":\"Arjun\",\"last_name\":\"Iyer\","
            + "   \"class\":{\"id\":6,\"name\":\"VI\"},\"division\":{\"id\":61,\"name\":\"C\"}}],"
            + "\"navigation_menu\":[{\"title\":\"Home\",\"module\":\"102\",\"menu_type\":\"new\"},{\"title\":\"Profile\",\"module\":\"100\",\"menu_type\":\"new\"}],"
            + "\"home_templates\":[{\"id\":\"092c1bb7-6a68-4538-8246-4ddb8726c89c\",\"schoolCode\":\"HILL\",\"template\":{\"margin\":0.01,"
            + "  \"tiles\":[{\"id\":1,\"sectionId\":1,\"width\":0.5,\"height\":0.3,\"bgColor\":\"1E88E5\",\"module\":{\"id\":1,\"name\":\"Circulars\",\"type\":203}},"
            + "   {\"id\":2,\"sectionId\":1,\"width\":0.5,\"height\":0.3,\"leftTile\":1,\"topTile\":1,\"topTileRelation\":3,\"module\":{\"id\":2,\"name\":\"Attendance\",\"type\":208}}]}}]}";

    @Before
    public void clear() {
        // Runs before each test so no id, email or registration state from another test carries
        // into the launch.
        User.getInstance().clearUser();
    }

    @After
    public void stop() {
        // Also runs after tests that never started a backend, such as the new-install test.
        TestBackend.stop();
    }

    /**
     * Controller of the last launch; tests that later pause, resume or recreate the home screen
     * read it right after home() or launch().
     */
    static ActivityController<?> launched;

    /** The activity the app started last, built and shown as Android would (not resumed if it finished in onCreate). */
    public static <T extends android.app.Activity> T launch(Class<T> cls, Intent intent) {
        // create() alone runs onCreate, which is where a redirecting screen calls finish.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        // Recorded before the finishing check, so a screen that finished at once can still be
        // reached through launched.
        launched = controller;
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    /**
     * Pops the oldest intent from the record of started activities, or gives null. Each call
     * consumes one intent, so tests that poll for it keep the result.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewInstallLandsOnTheSignUpScreen() {
        // With the user cleared and no backend, the home screen has nothing to show and hands over
        // to sign-up.
        HomeScreenActivity home = launch(HomeScreenActivity.class, null);

        assertTrue(home.isFinishing());
        assertEquals(EmailVerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSignedUpUserWithoutStudentsIsSyncedOnTheSplashAndReachesHomeWithTheTemplatesTiles() throws Exception {
        TestBackend.start(DATA);
        // The parent in DATA has id 7. These three fields make the user signed up but with no
        // students stored yet.
        User.getInstance().setId(7);
        User.getInstance().setEmailId("m@example.org");
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);

        launch(HomeScreenActivity.class, null);
        // For a user without students, the home screen's first step is to start the splash, whose
        // intent is replayed next.
        Intent toSplash = nextStarted();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        launch(SplashScreenActivity.class, toSplash);
        // A one-slot array lets the lambda keep the intent it popped, since nextStarted will not
        // return the same intent twice.
        Intent[] toHome = new Intent[1];
        // Waits until the splash has finished syncing and started the next screen.
        TestBackend.idleUntil(() -> (toHome[0] = nextStarted()) != null);
        assertEquals(HomeScreenActivity.class.getName(), toHome[0].getComponent().getClassName());
        // The splash sync stored both students whose parent_id is 7.
        assertEquals(2, Student.getAll().size());

        // The home screen is rebuilt from the splash's own intent, as Android would start it.
        HomeScreenActivity home = launch(HomeScreenActivity.class, toHome[0]);
        TestBackend.idleUntil(() -> {
            ViewGroup tiles = home.findViewById(R.id.home_screen_content);
            return tiles != null && tiles.getChildCount() == 2;
        });
        ViewGroup tiles = home.findViewById(R.id.home_screen_content);
        // Tiles keep the template's order and carry their module type as the view tag, so position
        // 0 is the 203 tile.
        assertEquals(203, tiles.getChildAt(0).getTag());
        assertEquals(208, tiles.getChildAt(1).getTag());
        // The action bar shows the name of the stored students' school.
        assertEquals("Hill School", home.getSupportActionBar().getTitle().toString());
    }
    /** The user as the splash leaves him: signed up, synced through the app's SyncUser, students stored. */
    static StubServer server;

    /**
     * Instead of replaying the splash, runs SyncUser directly and waits for either callback. An
     * error also ends the wait, so a failed sync shows up later as tiles that never load, not
     * here.
     */
    static HomeScreenActivity home(String data) throws Exception {
        // Kept in the static field so tests can change the backend's data after the screen has
        // loaded.
        server = TestBackend.start(data);
        User.getInstance().setId(7);
        User.getInstance().setEmailId("m@example.org");
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
        boolean[] done = new boolean[1];
        SyncUser sync = new SyncUser(App.instance(), new RPCRequest.OnResponseListener<Object>() {
            public void onSuccessResponse(RPCRequest request, Object result) {
                done[0] = true;
            }

            public void onErrorResponse(RPCRequest request, ResponseError error) {
                done[0] = true;
            }
        });
        // fire() sends the request; either listener method then sets done.
        sync.fire();
        TestBackend.idleUntil(() -> done[0]);
        // Launched with no intent. For a synced user with students, this leads to tiles and not to
        // the splash.
        HomeScreenActivity home = launch(HomeScreenActivity.class, null);
        TestBackend.idleUntil(() -> {
            ViewGroup tiles = home.findViewById(R.id.home_screen_content);
            // Waits for at least one tile, not an exact count, so callers may pass templates with
            // fewer or more tiles.
            return tiles != null && tiles.getChildCount() > 0;
        });
        return home;
    }

    /**
     * Drops DATA's closing brace and appends the pair, so with("notifications", "[]") gives DATA's
     * text ending in ,"notifications":[]}. The key should be one DATA does not already contain.
     */
    static String with(String key, String json) {
        return DATA.substring(0, DATA.length() - 1) + ",\"" + key + "\":" + json + "}";
    }

    @Test
    public void aTileOpensItsModuleWithTheModuleTheScreenReads() throws Exception {
        HomeScreenActivity home = home(DATA);
        // Child 0 of home_screen_content is the 203 tile, and its last child is the view that
        // takes the click.
        ViewGroup tile = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_screen_content)).getChildAt(0);
        tile.getChildAt(tile.getChildCount() - 1).performClick();

        // The started intent names the circular list screen, sets TYPE to circular and carries the
        // parcelled Module whose type that screen reads.
        Intent opened = nextStarted();
        assertEquals("com.talrirex.uis.circular.DiaryListActivity", opened.getComponent().getClassName());
        assertEquals("circular", opened.getStringExtra("TYPE"));
        Module module = Parcels.unwrap(opened.getParcelableExtra(Module.PARCEL_KEY));
        assertEquals(Module.ModuleType.CIRULARS, module.getType());
    }

    @Test
    public void tilesShowTheUnreadCountsOfTheChildrenAndReadingTheNotifiedCircularClearsItsBadge() throws Exception {
        // Two unread 203 notifications, one per student, and one read 208 notification. Both
        // unread ones point at circular item 5, which lists both students.
        HomeScreenActivity home = home(with("notifications", "["
                + "{\"notification_id\":1,\"student_id\":71,\"module_type\":203,\"type_id\":5,\"status\":\"unread\"},"
                + "{\"notification_id\":2,\"student_id\":72,\"module_type\":203,\"type_id\":5,\"status\":\"unread\"},"
                + "{\"notification_id\":3,\"student_id\":71,\"module_type\":208,\"status\":\"read\"}],"
                + "\"circular_items\":[{\"id\":5,\"type\":\"circular\",\"title\":\"Sports day\",\"student_ids\":[71,72]}]"));
        // The home screen's controller, needed further down to pause and resume it.
        ActivityController<?> homeScreen = launched;
        ViewGroup tiles = home.findViewById(R.id.home_screen_content);
        com.talrirex.uis.home.TileView circulars = (com.talrirex.uis.home.TileView) tiles.getChildAt(0);
        // Counts arrive after the tiles, so the badge is polled until it shows.
        TestBackend.idleUntil(() -> circulars.badgeCount.isShown());

        // The badge adds up the unread counts of both children: one plus one gives 2.
        assertEquals("2", circulars.badgeCount.getText().toString());
        // The 208 tile has only a read notification, so it shows no badge.
        assertFalse(((com.talrirex.uis.home.TileView) tiles.getChildAt(1)).badgeCount.isShown());

        // The circular opened as its list row or notification opens it; back on home the badge is gone.
        Robolectric.buildActivity(com.talrirex.uis.circular.CircularDetailTimelineViewActivity.class, new Intent(home,
                com.talrirex.uis.circular.CircularDetailTimelineViewActivity.class).putExtra("detailArticleId", 5).putExtra("TYPE", "circular")).setup();
        // Reading the circular sets App.needToUpdateHome, the flag the resumed home screen acts on
        // here.
        TestBackend.idleUntil(() -> App.needToUpdateHome);
        // Pausing and then resuming replays the lifecycle that a return from the circular screen
        // would give.
        homeScreen.pause().resume();
        // Both unread notifications point at item 5, so reading it once clears the whole badge and
        // not just one child's count.
        TestBackend.idleUntil(() -> !circulars.badgeCount.isShown());
    }

    @Test
    public void aMissingTemplateShowsTheBannerWhoseRetryLoadsTheTiles() throws Exception {
        // Changing the start of the template id means no stored template has the id the app asks
        // for, so the load fails.
        server = TestBackend.start(DATA.replace("092c1bb7", "00000000"));
        User.getInstance().setId(7);
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
        // Builds the user from a server-style JSON in place of running SyncUser, which gives the
        // screen a student and school without a sync.
        new User(new JSONObject("{\"id\":7,\"students\":[{\"id\":71,\"first_name\":\"Kavya\",\"class\":{\"id\":2,\"name\":\"II\"},"
                + "\"division\":{\"id\":21,\"name\":\"A\"},\"school\":{\"id\":3,\"name\":\"Hill School\",\"code\":\"HILL\",\"academic_year_id\":\"2026\"}}]}"));
        HomeScreenActivity home = launch(HomeScreenActivity.class, null);
        TestBackend.idleUntil(() -> {
            // The banner lives inside fragment_container, so it is looked up there and not from
            // the activity root.
            View banner = home.findViewById(R.id.fragment_container).findViewById(R.id.flash_message);
            return banner != null && banner.isShown();
        });
        FlashMessage banner = home.findViewById(R.id.fragment_container).findViewById(R.id.flash_message);
        assertEquals("Home screen not loaded", ((TextView) banner.findViewById(R.id.title)).getText().toString());

        // Putting the id back on the server lets the next template load succeed.
        org.json.JSONArray templates = server.store().array("home_templates");
        templates.getJSONObject(0).put("id", "092c1bb7-6a68-4538-8246-4ddb8726c89c");
        banner.findViewById(R.id.re_try).performClick();
        // idleFor advances the looper clock by a second, so delayed messages run as well as
        // pending ones.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both DATA tiles appear once the retried load finds the template.
        TestBackend.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.home_screen_content)).getChildCount() == 2);
    }

    @Test
    public void theDrawerListsTheMenuWithCountsAndTheVersionAndItsProfileRowShowsTheProfile() throws Exception {
        // One unread notification whose module_type 102 equals the module of the Home row.
        HomeScreenActivity home = home(with("notifications", "[{\"notification_id\":1,\"student_id\":71,\"module_type\":102,\"status\":\"unread\"}]"));
        RecyclerView menu = home.findViewById(R.id.navigation_menu);
        // Three rows: the two menu entries followed by the version row.
        TestBackend.idleUntil(() -> menu.getAdapter().getItemCount() == 3);
        // Waits until row 2 is bound, since the adapter count can be right before the rows are
        // laid out.
        TestBackend.idleUntil(() -> menu.findViewHolderForAdapterPosition(2) != null);

        assertEquals("Home", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_title)).getText().toString());
        // The Home row's notifcation_count shows the single unread 102 notification.
        assertEquals("1", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notifcation_count)).getText().toString());
        // The last row shows the app's version name and code.
        assertEquals("Version 101 (3.0.1)", ((TextView) menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.menu_title)).getText().toString());
        // Row 1 is the Profile entry; a click on its ll_menu puts UserProfileFragment into
        // fragment_container.
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_menu).performClick();
        TestBackend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UserProfileFragment);
        // Clears earlier started intents so the next nextStarted returns the edit screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Runs pending main-thread work before the toolbar menu is used.
        shadowOf(getMainLooper()).idle();
        ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.edit, 0);
        // The toolbar's edit action, reached while the profile fragment is shown, starts EditUser.
        assertEquals(com.talrirex.uis.userProfile.EditUser.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyMenuLeavesOnlyTheVersionRow() throws Exception {
        // Removes both entries, leaving navigation_menu as an empty array.
        HomeScreenActivity home = home(DATA.replace("{\"title\":\"Home\",\"module\":\"102\",\"menu_type\":\"new\"},{\"title\":\"Profile\",\"module\":\"100\",\"menu_type\":\"new\"}", ""));
        RecyclerView menu = home.findViewById(R.id.navigation_menu);
        // Only the version row is left.
        TestBackend.idleUntil(() -> menu.getAdapter().getItemCount() == 1);
        // An empty menu does not make the home screen finish.
        assertFalse(home.isFinishing());
    }

    @Test
    public void theNotificationsTabListsTheUnreadOnesAndDropsTheRead() throws Exception {
        // One unread 203 notification for the first student, with a title, a message and a UTC
        // time.
        HomeScreenActivity home = home(with("notifications", "[{\"notification_id\":1,\"student_id\":71,\"module_type\":203,"
                + "\"title\":\"Sports day\",\"message\":\"On Friday\",\"utc_time\":\"2026-12-01T09:00:00+0000\",\"status\":\"unread\"}]"));
        ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        // Child 2 of bottom_navigation opened the notifications tab, and its fragment is swapped
        // in asynchronously.
        TestBackend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NotificationTabFragment);
        RecyclerView list = home.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // The unread notification is the tab's only row.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Marked read only on the server. Selecting tab 1 and then tab 0 makes the list load
        // again, and the read one is dropped.
        server.store().array("notifications").getJSONObject(0).put("status", "read");
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).select();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theCalendarTabMarksTheMonthsEventsOfTheStudentsSchool() throws Exception {
        // Day 10 of the current month, so both events fall in the month the calendar opens on,
        // whatever day the test runs.
        LocalDate day = LocalDate.now().withDayOfMonth(10);
        // Event 1 belongs to school 3, the students' school; event 2, a day later, belongs to
        // school 4.
        HomeScreenActivity home = home(with("calendar_events", "[{\"event_id\":1,\"school_id\":3,\"type\":\"event\",\"title\":\"Sports day\","
                + "\"from_date\":\"" + day + "\",\"to_date\":\"" + day + "\",\"bg_color\":\"#E65100\"},"
                + "{\"event_id\":2,\"school_id\":4,\"type\":\"event\",\"title\":\"Elsewhere\",\"from_date\":\"" + day.plusDays(1) + "\",\"to_date\":\"" + day.plusDays(1) + "\"}]"));
        ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        // Child 1 of bottom_navigation opened the calendar tab.
        TestBackend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BottomAcademicCalenderFragment);
        CompactCalendarView calendar = home.findViewById(R.id.compactcalendar_view);
        // java.sql.Date.valueOf gives midnight of that day in the default time zone.
        java.util.Date date = java.sql.Date.valueOf(day);
        // Only school 3's event is marked on day 10.
        TestBackend.idleUntil(() -> calendar.getEvents(date).size() == 1);
        // School 4's event, on the next day, is not marked at all.
        assertEquals(0, calendar.getEvents(java.sql.Date.valueOf(day.plusDays(1))).size());
    }

    @Test
    public void aTappedDayInTheCalendarTabListsItsEventsUnderTheirModules() throws Exception {
        LocalDate day = LocalDate.now().withDayOfMonth(10);
        // Two events on the same day of school 3, an event and a holiday, each with its own
        // bg_color.
        HomeScreenActivity home = home(with("calendar_events", "["
                + "{\"event_id\":1,\"school_id\":3,\"type\":\"event\",\"title\":\"Sports day\",\"from_date\":\"" + day + "\",\"to_date\":\"" + day + "\",\"bg_color\":\"#E65100\"},"
                + "{\"event_id\":2,\"school_id\":3,\"type\":\"holiday\",\"title\":\"Founders day\",\"from_date\":\"" + day + "\",\"to_date\":\"" + day + "\",\"bg_color\":\"#2E7D32\"}]"));
        ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        TestBackend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BottomAcademicCalenderFragment);
        CompactCalendarView calendar = home.findViewById(R.id.compactcalendar_view);
        // Both events are marked before the day is tapped.
        TestBackend.idleUntil(() -> calendar.getEvents(java.sql.Date.valueOf(day)).size() == 2);

        com.talrirex.uis.academicCalendar.CalendarTestParent.tapDay(calendar, 10);
        String[] shown = new String[1];
        // The row texts are joined with | and polled until the holiday title appears, since the
        // rows load after the tap.
        TestBackend.idleUntil(() -> (shown[0] = String.join("|", ScreenText.of(home.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view)))).contains("Founders day"));
        // (?s) lets . cross line breaks. The pattern checks that each title sits under its type
        // heading, with Event before Holiday.
        assertTrue(shown[0], shown[0].matches("(?s).*Event.*Sports day.*Holiday.*Founders day.*"));
        RecyclerView rows = home.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        // bg_color #E65100 becomes the opaque colour 0xFFE65100 on the label of the first row.
        assertEquals(0xFFE65100, label(rows, 0));
        assertEquals(0xFF2E7D32, label(rows, 1));
    }

    @Test
    public void aRotationOnTheCalendarTabRebuildsTheScreenWithItsTiles() throws Exception {
        HomeScreenActivity home = home(DATA);
        // Kept because screen.get() is what returns the rebuilt activity after recreate.
        ActivityController<?> screen = launched;
        ((ViewGroup) home.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        TestBackend.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BottomAcademicCalenderFragment);

        // The fragment manager rebuilds the shown calendar fragment; the screen then shows home again.
        screen.recreate();
        // recreate built a new HomeScreenActivity, so only this new reference is used from here
        // on.
        HomeScreenActivity again = (HomeScreenActivity) screen.get();
        // Five seconds of looper time let the rebuilt fragment and the home content settle.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.idleUntil(() -> {
            ViewGroup tiles = again.findViewById(R.id.home_screen_content);
            // Both DATA tiles are back after the rebuild.
            return tiles != null && tiles.getChildCount() == 2;
        });
        assertFalse(again.isFinishing());
    }

    /**
     * Reads the colour of the status_text background on the RecyclerView child at that position.
     * That background has to be a GradientDrawable with a colour set, or the cast or the getColor
     * call fails.
     */
    private static int label(RecyclerView rows, int position) {
        return ((android.graphics.drawable.GradientDrawable) rows.getChildAt(position).findViewById(R.id.status_text).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void backClosesTheDrawerThenAsksAndExitsOnTheSecondPress() throws Exception {
        HomeScreenActivity home = home(DATA);
        androidx.drawerlayout.widget.DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        // With the drawer open, back only closes it: the screen does not finish and no toast
        // appears.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(null, org.robolectric.shadows.ShadowToast.getLatestToast());

        // The close animation does not run under Robolectric: finish it at once.
        drawer.closeDrawer(androidx.core.view.GravityCompat.START, false);
        // The first back press with the drawer closed only shows the warning.
        home.onBackPressed();
        assertEquals("Press back again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press finishes the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aChangedAcademicYearSendsTheUserBackThroughTheSplashSync() throws Exception {
        home(DATA);
        // Drops the intents home() caused, so the next one comes from the launch below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Only the server's academic year changes; the students stored by the earlier sync keep
        // the old one.
        server.store().array("schools").getJSONObject(0).put("academic_year_id", "2027");

        HomeScreenActivity again = launch(HomeScreenActivity.class, null);
        Intent[] next = new Intent[1];
        // The mismatch sends the new home screen to the splash, and the screen then finishes.
        TestBackend.idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        TestBackend.idleUntil(again::isFinishing);
    }

    @Test
    public void logoutFromTheProfileTellsTheServerClearsTheUserAndShowsTheSignUpScreen() throws Exception {
        home(DATA);
        // A token set on the server, so clearing it on logout can be observed.
        server.store().array("parents").getJSONObject(0).put("push_token", "tok");
        UserProfileActivity profile = launch(UserProfileActivity.class, null);
        // The profile shows the parent's first and last names.
        assertEquals("Meera Iyer", ((TextView) profile.findViewById(R.id.person_name)).getText().toString());
        // Clears earlier intents so the next started one is logout's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        profile.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation in a dialog, and its positive button confirms.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] next = new Intent[1];
        TestBackend.idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(EmailVerificationActivity.class.getName(), next[0].getComponent().getClassName());
        // Logout told the server to empty the push token.
        assertEquals("", server.store().array("parents").getJSONObject(0).getString("push_token"));
        // The locally stored students are gone.
        assertEquals(0, Student.getAll().size());
        assertFalse(User.getInstance().hasCredentials());
    }
    @Test
    public void anExternalLinkOpensInTheBrowser() {
        Module link = new Module(Module.ModuleType.EXTERNAL_LINK);
        link.setWebViewUrl("https://school.example/news");
        // The static openModule is given a bare Activity, so no home screen or backend is
        // involved.
        com.talrirex.uis.home.HomeListFragment.openModule(link, Robolectric.buildActivity(android.app.Activity.class).setup().get());

        Intent opened = nextStarted();
        // External links go to the system as ACTION_VIEW on the URL, not to a screen of the app.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://school.example/news", opened.getDataString());
    }

    @Test
    public void theLoadHomeBroadcastReloadsTheTemplate() throws Exception {
        HomeScreenActivity home = home(DATA);
        // Removes the second tile on the server after the screen has loaded.
        server.store().array("home_templates").getJSONObject(0).getJSONObject("template").getJSONArray("tiles").remove(1);
        // The local loadHome broadcast makes the home screen fetch the template again.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("loadHome"));
        TestBackend.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.home_screen_content)).getChildCount() == 1);
    }

    @Test
    public void pickingAStudentInTheDrawerMakesItTheDefault() throws Exception {
        HomeScreenActivity home = home(DATA);
        android.widget.Spinner students = home.findViewById(R.id.students);
        // Default student id before the change, compared after it.
        long before = User.getDefaultStudentId();
        // Picks whichever of the first two positions is not selected now.
        int other = students.getSelectedItemPosition() == 0 ? 1 : 0;
        students.setSelection(other);
        // What the spinner reports once the selection is laid out.
        students.getOnItemSelectedListener().onItemSelected(students, null, other, other);
        assertTrue(User.getDefaultStudentId() != before);

        // The spinner's items are student names; the new default student's name matches the picked
        // item.
        assertEquals(students.getItemAtPosition(other), User.getInstance().getDefaultStudet().getName());
        // The drawer's student_name text follows the pick.
        assertEquals(students.getItemAtPosition(other), ((TextView) home.findViewById(R.id.student_name)).getText().toString());
    }

    @Test
    public void theProfileOpensTheDeveloperOptionsAfterSevenTapsOnTheVersionAndEditsThroughTheUpdateFlow() throws Exception {
        home(DATA);
        UserProfileActivity profile = launch(UserProfileActivity.class, null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Seven taps on version_wrapper make the developer row usable.
        for (int i = 0; i < 7; i++) profile.findViewById(R.id.version_wrapper).performClick();
        profile.findViewById(R.id.developer_wrapper).performClick();
        assertEquals(com.talrirex.uis.developerOption.DeveloperOptionActivity.class.getName(), nextStarted().getComponent().getClassName());

        // clickMenuItem fires the activity's edit menu item, which starts EditUser.
        shadowOf(profile).clickMenuItem(R.id.edit);
        assertEquals(com.talrirex.uis.userProfile.EditUser.class.getName(), nextStarted().getComponent().getClassName());
    }
}
