/*
 * Tests user sync: building a User from a sync reply stores the family and students in Realm and
 * picks a default student, and a later reply that leaves a student out removes that student and
 * moves the default. A second test feeds SyncUser a reply whose user id is 0 and expects listeners
 * to get an UNKNOWN_ERROR. Both tests run on state that the @Before method clears.
 */
package com.talrirex.uis.modals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talrirex.uis.App;
import com.talrirex.uis.api.SyncUser;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserSyncTest {

    @Before
    public void signedOut() {
        // The User singleton outlives each test's Application; start from a fresh one.
        User.getInstance().clearUser();
    }

    /**
     * Builds one student's JSON with a fixed last name, class, division and school; for example,
     * student(11, "Anu") gives the name "Anu Rao" and admission number "A11".
     */
    private static String student(long id, String first) {
        return "{\"id\":" + id + ",\"first_name\":\"" + first + "\",\"last_name\":\"Rao\",\"admission_number\":\"A" + id + "\","
                + "\"class\":{\"id\":3,\"name\":\"V\"},\"division\":{\"id\":7,\"name\":\"B\"},"
                + "\"school\":{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"academic_year_id\":9}}";
    }

    /**
     * Wraps the students in user 42 with one family member; the students are joined with commas,
     * so passing none gives an empty array.
     */
    private static JSONObject reply(String... students) throws Exception {
        return new JSONObject("{\"id\":42,\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"email\":\"asha@example.org\","
                + "\"family_members\":[{\"id\":5,\"name\":\"Ravi Rao\",\"relation\":\"father\"}],"
                + "\"students\":[" + String.join(",", students) + "]}");
    }

    @Test
    public void userSyncStoresFamilyAndStudentsAndDropsStudentsNoLongerSent() throws Exception {
        // The constructor does the sync as a side effect; the object itself is not used.
        new User(reply(student(11, "Anu"), student(12, "Bala")));

        assertEquals(42, User.getInstance().getId());
        // One family_members entry gives exactly one Family row.
        assertEquals(1, App.getRealmInstance().where(Family.class).findAll().size());
        List<String> names = new ArrayList<>();
        for (Student s : Student.getAll()) names.add(s.getName());
        // Names are stored as first plus last name; the order shows that getAll lists them in
        // reverse order by name.
        assertEquals(List.of("Bala Rao", "Anu Rao"), names);
        // No default stored yet: the first by name (Z to A) becomes the default.
        assertEquals(Long.valueOf(12), User.getInstance().getDefaultStudet().getId());
        // The nested school is saved along with the student and can be read back through it.
        assertEquals("DEMO", Student.getById(12L).getSchool().getCode());

        // A second sync that sends only student 11 must delete 12 and move the default away from
        // it.
        new User(reply(student(11, "Anu")));

        assertEquals(1, Student.getAll().size());
        assertEquals(Long.valueOf(11), User.getInstance().getDefaultStudet().getId());
    }

    @Test
    public void syncReplyWithoutAUserGivesListenersAnError() throws Exception {
        // A one-element array lets the anonymous listener hand back the error it receives.
        final ResponseError[] got = new ResponseError[1];
        SyncUser sync = new SyncUser(App.instance(), new RPCRequest.OnResponseListener<JSONObject>() {
            public void onSuccessResponse(RPCRequest request, JSONObject result) {
            }

            public void onErrorResponse(RPCRequest request, ResponseError error) {
                got[0] = error;
            }
        });

        // Calls the response handler directly with id 0, with no network request, and expects a
        // failure instead of a sync.
        sync.didReceiveResponse(new JSONObject("{\"result\":{\"id\":0}}"));

        assertNotNull(got[0]);
        assertEquals(RPCRequest.GSResponseType.UNKNOWN_ERROR, got[0].getErrorType());
    }
}
