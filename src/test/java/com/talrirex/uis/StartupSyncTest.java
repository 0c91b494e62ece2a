/*
 * Runs the startup sync requests against a stub backend seeded with DATA: one school, parent 7
 * with two children, another parent's child, a menu and notifications. Each test clears the user,
 * sets the user id and fires requests through the shared record listener. TestBackend.idleUntil
 * then runs the backend until that listener fills outcome. Success stores "ok" plus the reply in
 * result, and failure stores the ResponseError.
 */
package com.talrirex.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrirex.uis.api.SyncUser;
import com.talrirex.uis.home.api.AcademicYearSync;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {
    /**
     * Student 80 belongs to parent 8, so syncing parent 7 should store only 71 and 72. Of the
     * module 203 notices, student 71 has two unread and one read, and 72 has one unread. Student
     * 71's only module 220 notice is read.
     */
    private static final String DATA = "{"
            + "\"schools\":[{\"id\":3,\"name\":\"Hill School\",\"code\":\"HILL\",\"academic_year_id\":\"2026\",\"theme_color\":\"#2E7D32\","
            + "  \"working_days\":[{\"day\":\"monday\",\"status\":\"working\"},{\"day\":\"saturday\",\"status\":\"holiday\"}]}],"
            + "\"parents\":[{\"id\":7,\"first_name\":\"Meera\",\"last_name\":\"Iyer\",\"mobile_number\":\"900\",\"email\":\"m@example.org\"}],"
            + "\"students\":["
            + "  {\"id\":71,\"parent_id\":7,\"school_id\":3,\"first_name\":\"Kavya\",\"last_name\":\"Iyer\","
            + "   \"class\":{\"id\":2,\"name\":\"II\"},\"division\":{\"id\":21,\"name\":\"A\"}},"
            + "  {\"id\":72,\"parent_id\":7,\"school_id\":3,\"first_name\":\"Arjun\",\"last_name\":\"Iyer\","
            + "   \"class\":{\"id\":6,\"name\":\"VI\"},\"division\":{\"id\":61,\"name\":\"C\"}},"
            + "  {\"id\":80,\"parent_id\":8,\"school_id\":3,\"first_name\":\"Other\",\"last_name\":\"Child\","
            + "   \"class\":{\"id\":2,\"name\":\"II\"},\"division\":{\"id\":21,\"name\":\"A\"}}],"
            + "\"navigation_menu\":[{\"title\":\"Circulars\",\"module\":\"203\"},{\"title\":\"Messages\",\"module\":\"220\"}],"
            + "\"notifications\":[{\"student_id\":71,\"module_type\":203,\"status\":\"unread\"},{\"student_id\":71,\"module_type\":203,\"status\":\"unread\"},"
            + "  {\"student_id\":71,\"module_type\":203,\"status\":\"read\"},{\"student_id\":72,\"module_type\":203,\"status\":\"unread\"},"
            + "  {\"student_id\":71,\"module_type\":220,\"status\":\"read\"}]}";

    /**
     * This single slot stays null while a request is pending. It holds "ok" after success or the
     * ResponseError after failure.
     */
    private final Object[] outcome = new Object[1];
    private Object result;
    private StubServer server;

    /**
     * Shared by every awaited request. The drawer test reads its menu items from result.
     */
    private final RPCRequest.OnResponseListener<Object> record = new RPCRequest.OnResponseListener<Object>() {
        public void onSuccessResponse(RPCRequest request, Object value) {
            result = value;
            outcome[0] = "ok";
        }

        public void onErrorResponse(RPCRequest request, ResponseError error) {
            outcome[0] = error;
        }
    };

    @Before
    public void start() throws Exception {
        User.getInstance().clearUser();
        server = TestBackend.start(DATA);
    }

    /**
     * Resetting outcome first keeps a value from an earlier request from ending the wait at once.
     * Returns "ok" or the ResponseError.
     */
    private Object await(RPCRequest request) throws Exception {
        outcome[0] = null;
        request.setForceRequest(true);
        request.fire();
        TestBackend.idleUntil(() -> outcome[0] != null);
        return outcome[0];
    }

    /** As HomeScreenActivity.academicYearSync asks, with every stored student. */
    private String academicYearFlag() throws Exception {
        // Sends every stored student, requires success and returns the static syncFlag the reply
        // leaves behind, as "true" or "false".
        AcademicYearSync check = new AcademicYearSync(App.instance(), record);
        check.addParam("children", Student.getAllStudentForAPI());
        assertEquals("ok", await(check));
        return AcademicYearSync.syncFlag;
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void configThenUserSyncLeavesSchoolFlagsInPrefsAndTheParentsStudentsInRealm() throws Exception {
        User.getInstance().setId(7);
        // As SplashScreenActivity.loadPendingTask chains them: the config first, then the user.
        new AppConfigSync(App.instance(), new RPCRequest.OnResponseListener<Object>() {
            public void onSuccessResponse(RPCRequest request, Object result) {
                SyncUser sync = new SyncUser(App.instance(), record);
                sync.setForceRequest(true);
                sync.fire();
            }

            public void onErrorResponse(RPCRequest request, ResponseError error) {
                outcome[0] = error;
            }
        }).fire();
        // The config listener sets outcome only on error, so this wait ends when the chained user
        // sync answers or the config fails.
        TestBackend.idleUntil(() -> outcome[0] != null);

        assertEquals("ok", outcome[0]);
        // DATA has one school, so the school flag is true and the id is 3. The working days are
        // stored as a string that includes the saturday holiday.
        assertTrue(Utils.getSharedPreference().getBoolean("singleSchool", false));
        assertEquals(3, Utils.getSharedPreference().getInt("singleSchoolId", 0));
        assertTrue(Utils.getSharedPreference().getString("working_days", "").contains("saturday"));
        List<String> classes = new ArrayList<>();
        for (Student s : Student.getAll()) classes.add(s.getName() + " " + s.getSchoolClass().getTitle());
        // Only parent 7's two students are stored, in DATA order. Student 80 is absent.
        assertEquals(List.of("Kavya Iyer II", "Arjun Iyer VI"), classes);
        assertEquals("HILL", Student.getById(71L).getSchool().getCode());
    }

    @Test
    public void anErrorReplyReachesTheListenerWithTheServersTitleAndMessage() throws Exception {
        // Id 99 matches no parent in DATA. The reply is expected to be a server-side error whose
        // title and message reach the ResponseError.
        User.getInstance().setId(99);
        new SyncUser(App.instance(), record).fire();
        TestBackend.idleUntil(() -> outcome[0] != null);

        ResponseError error = (ResponseError) outcome[0];
        assertEquals(RPCRequest.GSResponseType.SERVER_SIDE_ERROR, error.getErrorType());
        assertEquals("Account not found", error.getErrorTitle());
        assertEquals("No parent account matches this user.", error.getErrorSummary());
    }

    @Test
    public void aNewSchoolYearAsksForAResyncOnlyUntilTheStudentsAreSyncedAgain() throws Exception {
        User.getInstance().setId(7);
        await(new SyncUser(App.instance(), record));
        assertEquals("false", academicYearFlag());

        // Changing the stored school year from 2026 to 2027 turns the flag to "true". A fresh user
        // sync below brings it back to "false".
        server.store().array("schools").getJSONObject(0).put("academic_year_id", "2027");
        assertEquals("true", academicYearFlag());

        await(new SyncUser(App.instance(), record));
        assertEquals("false", academicYearFlag());
    }

    @Test
    public void theDrawerCountsOnlyTheChildsUnreadNotificationsOfEachModule() throws Exception {
        User.getInstance().setId(7);
        await(new SyncUser(App.instance(), record));
        // As HomeScreenActivity.loadMenuItems asks, for one child.
        NavigationMenuRequest menu = new NavigationMenuRequest(App.instance(), record);
        // Only student 71 is sent, so 72's unread circular is not counted. Circulars shows 2 (71's
        // two unread of three), and Messages shows 0 because its one notice is read.
        menu.addParam("children", new org.json.JSONArray().put(Student.getStudentByIdForAPI(71L)));
        await(menu);

        List<String> rows = new ArrayList<>();
        for (Object item : (List<?>) result) rows.add(((HomeMenuItem) item).getTitle() + " " + ((HomeMenuItem) item).getNotificationCount());
        assertEquals(List.of("Circulars 2", "Messages 0"), rows);
    }

    @Test
    public void aSharedParentWhoPickedASchoolGetsThatSchoolsStudents() throws Exception {
        User.getInstance().setId(7);
        // The parent becomes a shared-app parent, and school 3 is written to preferences before
        // the sync runs.
        server.store().array("parents").getJSONObject(0).put("app_type", "shared");
        // As SplashScreenActivity does when the parent picks a school.
        Utils.getSharedPreferenceEdit().putLong("defaultSchoolId", 3L);
        Utils.getSharedPreferenceEdit().apply();

        assertEquals("ok", await(new SyncUser(App.instance(), record)));

        List<String> names = new ArrayList<>();
        for (Student s : Student.getAll()) names.add(s.getName());
        // Student 80 is also at school 3 but belongs to parent 8, so the expected list holds only
        // Kavya and Arjun.
        assertEquals(List.of("Kavya Iyer", "Arjun Iyer"), names);
    }
}
