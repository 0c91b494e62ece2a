/*
 * Exercises the leave request flow against a stub backend whose school allows four working days
 * per request. It covers the list of a parent's children's requests, the new-request form, the
 * edit form and its cancel action. openList clears the user, seeds the backend, builds a parent
 * with two children of school 1 and makes the first one the default student. It then stores a
 * Monday-to-Friday week before opening the list and waiting for rows. Forms are built from the
 * intents the list starts, and results go back to the list by hand through receiveResult.
 */
package com.talrirex.uis.leaverequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeaveRequestActivityTest {

    /** Ravi's open request (Fri 18 to Tue 22 Dec 2026: 3 working days) and Meera's accepted one. */
    private static final String DATA = "{\"students\":[{\"id\":1001,\"parent_id\":7},{\"id\":1002,\"parent_id\":7}],"
            + "\"leave_settings\":[{\"school_id\":1,\"leave_range\":4}],\"leave_requests\":["
            + "{\"id\":1,\"student_id\":1001,\"from_date\":\"2026-12-18\",\"to_date\":\"2026-12-22\",\"reason\":\"Wedding\",\"status\":\"pending\"},"
            + "{\"id\":2,\"student_id\":1002,\"from_date\":\"2026-11-09\",\"to_date\":\"2026-11-09\",\"reason\":\"Fever\",\"status\":\"accepted\"}]}";

    /**
     * Set by openList and read by tests to check what a form sent.
     */
    private StubServer server;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private LeaveRequestActivity openList() throws Exception {
        User.getInstance().clearUser();
        server = TestBackend.start(DATA);
        // A parent with two children of school 1, named as a sync reply names them.
        new User(new JSONObject("{\"id\":7,\"first_name\":\"Asha\",\"students\":[" + child(1001, "Ravi") + "," + child(1002, "Meera") + "]}"));
        // Making student 1001 the default decides which child a new request is for, and the stored
        // request later carries student_id 1001.
        User.getInstance().setDefaultStudet(Student.getById(1001L));
        // As AppConfigSync stores a single school's week.
        Utils.getSharedPreferenceEdit().putString("working_days", "[{\"day\":\"monday\",\"status\":\"working\"},"
                + "{\"day\":\"tuesday\",\"status\":\"working\"},{\"day\":\"wednesday\",\"status\":\"working\"},"
                + "{\"day\":\"thursday\",\"status\":\"working\"},{\"day\":\"friday\",\"status\":\"working\"},"
                + "{\"day\":\"saturday\",\"status\":\"holiday\"},{\"day\":\"sunday\",\"status\":\"holiday\"}]").apply();
        // As Router does for LEAVE_MANAGEMENT: no extras.
        LeaveRequestActivity activity = Robolectric.buildActivity(LeaveRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveRequestActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait needs both an adapter and at least one row, because the list is filled after
        // the load returns.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ScreenText.of(list);
        return activity;
    }

    /**
     * Every child built here gets last name Kumar, class 5, division 51 and school 1, which is the
     * school the leave_settings row belongs to.
     */
    private static String child(long id, String firstName) {
        return "{\"id\":" + id + ",\"first_name\":\"" + firstName + "\",\"last_name\":\"Kumar\",\"admission_number\":\"A" + id + "\","
                + "\"class\":{\"id\":5,\"name\":\"Grade 5\"},\"division\":{\"id\":51,\"name\":\"A\"},"
                + "\"school\":{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"academic_year_id\":\"2026\"}}";
    }

    /** The screen the list started last, built from the intent the list made. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the most recent start recorded on the given activity, so it must be called right
        // after the click that starts the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listsTheChildrensRequestsWithWorkingDaysAndStatus() throws Exception {
        RecyclerView list = openList().findViewById(R.id.recycler_view);

        // 3 days counts only the stored working days in the request's span, so the weekend in
        // between is skipped.
        assertEquals(Arrays.asList("18", "Dec", "Ravi Kumar", "Wedding", "3 days", "pending"), ScreenText.of(list.getChildAt(0)));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.edit_image).getVisibility());
        // A single-day request reads "1 days". The accepted request has no edit icon, while the
        // pending one above shows it.
        assertEquals(Arrays.asList("09", "Nov", "Meera Kumar", "Fever", "1 days", "accepted"), ScreenText.of(list.getChildAt(1)));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.edit_image).getVisibility());
        // Loading the list saved the school's leave_range of 4 in shared preferences.
        assertEquals(4, Utils.getSharedPreference().getInt("leave_range", 0));
    }

    @Test
    public void aNewRequestIsSentAndTheListShowsIt() throws Exception {
        LeaveRequestActivity activity = openList();
        activity.findViewById(R.id.add_request).performClick();
        // The form is started for a result, so its intent comes from the for-result queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        LeaveRequestApplicationActivity form = Robolectric.buildActivity(LeaveRequestApplicationActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.from_date)).setText("04/01/2027");
        ((EditText) form.findViewById(R.id.to_date)).setText("05/01/2027");
        ((EditText) form.findViewById(R.id.reason)).setText("Trip");
        form.findViewById(R.id.submit).performClick();
        TestBackend.idleUntil(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The new request is the third entry, at index 2, after the two seeded ones.
        JSONObject stored = server.store().array("leave_requests").getJSONObject(2);
        // The form's dd/MM/yyyy dates are stored as yyyy-MM-dd, the new request gets id 3, and its
        // status starts as pending.
        assertEquals("{\"id\":3,\"student_id\":1001,\"status\":\"pending\",\"from_date\":\"2027-01-04\",\"to_date\":\"2027-01-05\",\"reason\":\"Trip\"}",
                stored.toString());

        // The form's result is not passed to the list automatically here, so the test delivers
        // RESULT_OK itself, and the list then reloads.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        ScreenText.of(list);
        // Index 3 of a row's texts is the reason. The new request shows as row 0, ahead of the
        // seeded ones.
        assertEquals("Trip", ScreenText.of(list.getChildAt(0)).get(3));
    }

    @Test
    public void editingAnOpenRequestChangesItOnTheServer() throws Exception {
        LeaveRequestActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 is the pending request, whose edit icon is visible.
        list.getChildAt(0).findViewById(R.id.edit_image).performClick();
        EditRequestApplicationActivity form = next(activity, EditRequestApplicationActivity.class);
        EditText reason = form.findViewById(R.id.reason);
        // The form shows the stored dates back in dd/MM/yyyy.
        assertEquals("18/12/2026", ((EditText) form.findViewById(R.id.from_date)).getText().toString());
        assertEquals("Wedding", reason.getText().toString());
        // The child of an existing request cannot be changed on the edit form.
        assertFalse(form.findViewById(R.id.student_spinner).isEnabled());

        reason.setText("Cousin's wedding");
        form.findViewById(R.id.submit).performClick();
        TestBackend.idleUntil(form::isFinishing);

        JSONObject stored = server.store().array("leave_requests").getJSONObject(0);
        assertEquals("Cousin's wedding", stored.getString("reason"));
        // Only the reason was edited, so the end date keeps its stored value.
        assertEquals("2026-12-22", stored.getString("to_date"));
        // There are still two requests, so the edit changed request 1 in place rather than adding
        // a new one.
        assertEquals(2, server.store().array("leave_requests").length());
    }

    @Test
    public void theFormRefusesEmptyFieldsAndDatesOutsideTheWorkingDaysOrRange() throws Exception {
        LeaveRequestActivity activity = openList();
        activity.findViewById(R.id.add_request).performClick();
        LeaveRequestApplicationActivity form = Robolectric.buildActivity(LeaveRequestApplicationActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        EditText from = form.findViewById(R.id.from_date);
        EditText to = form.findViewById(R.id.to_date);
        EditText reason = form.findViewById(R.id.reason);

        // Each row lists the from date, to date, reason, which field should carry the error, and
        // the expected error text. The fourth row starts on a day stored as a holiday.
        String[][] cases = {
                {"04/01/2027", "05/01/2027", "", "reason", "Please fill in this field"},
                {"4 Jan", "05/01/2027", "Trip", "from", "Enter the date as dd/MM/yyyy"},
                {"05/01/2027", "04/01/2027", "Trip", "to", "The end date is before the start date"},
                {"02/01/2027", "04/01/2027", "Trip", "from", "02/01/2027 is not a working day"},
                // Mon 4 to Mon 11 Jan: six working days, over the school's four.
                {"04/01/2027", "11/01/2027", "Trip", "to", "At most 4 working days can be requested at once"},
        };
        // All the cases reuse one form. Each submit is refused, so the form stays open for the
        // next case.
        for (String[] c : cases) {
            from.setText(c[0]);
            to.setText(c[1]);
            reason.setText(c[2]);
            form.findViewById(R.id.submit).performClick();
            // Only the field named in column 3 is checked for an error.
            EditText marked = c[3].equals("from") ? from : c[3].equals("to") ? to : reason;
            assertEquals(c[4], String.valueOf(marked.getError()));
        }
        // Fri 8 to Wed 13 Jan spans a weekend: four working days, within the range.
        from.setText("08/01/2027");
        to.setText("13/01/2027");
        // The reason still holds "Trip" from the last case, so only the dates changed before this
        // submit.
        form.findViewById(R.id.submit).performClick();
        // The end date's error from the last case is cleared once the dates pass.
        assertNull(to.getError());
        TestBackend.idleUntil(form::isFinishing);
        // The accepted submit adds a third request to the two seeded ones.
        assertEquals(3, server.store().array("leave_requests").length());
    }

    @Test
    public void aRequestTheSchoolHasAlreadyAcceptedCannotBeChanged() throws Exception {
        LeaveRequestActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.edit_image).performClick();
        EditRequestApplicationActivity form = next(activity, EditRequestApplicationActivity.class);
        // The school accepts the request while the parent edits it.
        server.store().array("leave_requests").getJSONObject(0).put("status", "accepted");

        // The store was changed behind the form, so the form still holds the pending request it
        // loaded when cancel is pressed.
        form.findViewById(R.id.cancel_request).performClick();
        View flash = form.findViewById(R.id.flash_message);
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);

        // The refused change shows both a heading and the server's reason in the flash view.
        assertTrue(ScreenText.of(flash).containsAll(Arrays.asList("Leave not changed", "This leave request is already accepted.")));
        // The refusal keeps the form open, and the stored status stays accepted.
        assertFalse(form.isFinishing());
        assertEquals("accepted", server.store().array("leave_requests").getJSONObject(0).getString("status"));
    }
}
