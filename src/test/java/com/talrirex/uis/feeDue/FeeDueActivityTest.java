/*
 * Drives the fee-due screen against a stub backend seeded with two children of one school. It
 * checks which items are listed, how the totals follow the selection checkboxes, and what a
 * payment leaves on the server. Each test goes through open, which clears the user, starts the
 * backend with the given JSON and stores students before the activity is built. tearDown stops the
 * backend after every test. The server field is read after a payment to inspect the stored
 * transaction.
 */
package com.talrirex.uis.feeDue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeeDueActivityTest {

    /**
     * Both children belong to parent 7 and school 1, and school 1's currency code INR is the one
     * the item amounts are printed with.
     */
    private static final String STUDENTS = "\"schools\":[{\"id\":1,\"currency_code\":\"INR\"}],"
            + "\"students\":[{\"id\":1001,\"parent_id\":7,\"first_name\":\"Ravi\",\"last_name\":\"K\"},"
            + "{\"id\":1002,\"parent_id\":7,\"first_name\":\"Meera\",\"last_name\":\"K\"}]";
    /**
     * Only student 1001 has unpaid items; student 1002 has just one paid item, and the single
     * receipt covers 1001's paid item of 900.
     */
    private static final String ITEMS = "\"fee_items\":["
            + "{\"id\":\"F1\",\"student_id\":1001,\"group\":\"Term 2\",\"name\":\"Tuition\",\"amount\":1000,\"due_date\":\"2026-12-20\",\"status\":\"not_paid\"},"
            + "{\"id\":\"F2\",\"student_id\":1001,\"group\":\"Term 2\",\"name\":\"Bus\",\"amount\":250.5,\"late_fee\":20,\"due_date\":\"2026-12-10\",\"status\":\"not_paid\"},"
            + "{\"id\":\"F3\",\"student_id\":1001,\"group\":\"Term 1\",\"name\":\"Tuition\",\"amount\":900,\"due_date\":\"2026-08-20\",\"status\":\"paid\"},"
            + "{\"id\":\"F4\",\"student_id\":1002,\"group\":\"Term 1\",\"name\":\"Tuition\",\"amount\":800,\"due_date\":\"2026-08-20\",\"status\":\"paid\"}],"
            + "\"fee_receipts\":[{\"receipt_no\":\"R-9\",\"student_id\":1001,\"collected_date\":\"2026-08-14\",\"collected_amount\":900}]";

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private StubServer server;

    /**
     * The user is cleared before the backend starts so nothing from an earlier test carries over,
     * and the server is kept for tests that read its store.
     */
    private FeeDueActivity open(String json) throws Exception {
        User.getInstance().clearUser();
        server = TestBackend.start(json);
        TwoStudents.store(1001);
        // As Router does for FEE_DUES: no extras.
        return Robolectric.buildActivity(FeeDueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeeDueActivity.class)).setup().get();
    }

    @Test
    public void listsTheUnpaidItemsOfEachChildWithTotalsAndHistory() throws Exception {
        FeeDueActivity activity = open("{" + STUDENTS + "," + ITEMS + "}");
        LinearLayout list = activity.findViewById(R.id.fee_list);
        LinearLayout history = activity.findViewById(R.id.history_list);
        TestBackend.idleUntil(() -> list.getChildCount() > 0 && history.getChildCount() > 0);

        // Meera has nothing due, so only Ravi's section shows, with his two unpaid items.
        List<String> texts = ScreenText.of(list);
        // Child 0 of the list is the section header with name and section total, and children 1
        // and 2 are the items. The section total 1,250.50 is 1000 + 250.5, because every unpaid
        // item starts selected.
        assertEquals(Arrays.asList("Ravi K", "₹1,250.50",
                "Tuition · Term 2", "Due 20 Dec 2026", "INR 1000.00", "PENDING",
                "Bus · Term 2", "Due 10 Dec 2026", "INR 250.50", "PENDING"), texts);
        TextView total = activity.findViewById(R.id.total_amount);
        assertEquals("Total selected: ₹1,250.50", total.getText().toString());
        // No fee_settings row enables payment in this data, so the pay button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.pay).getVisibility());
        // Paid 1,700.00 adds both paid items, 900 + 800. Still due 1,270.50 is 1000 + 250.5 plus
        // the 20 late fee on the second item.
        assertEquals(Arrays.asList("Paid ₹1,700.00 · still due ₹1,270.50", "Receipt R-9 · 2026-08-14 · ₹900.00"), ScreenText.of(history));

        // Unselecting the bus fee leaves the tuition in both totals.
        ((CheckBox) list.getChildAt(2).findViewById(R.id.select)).performClick();
        // Clicking child 2's checkbox unselects the 250.50 item, so the footer total and the
        // section total both fall to 1,000.00.
        assertEquals("Total selected: ₹1,000.00", total.getText().toString());
        assertEquals("₹1,000.00", ((TextView) list.getChildAt(0).findViewById(R.id.section_total)).getText().toString());
    }

    @Test
    public void payingTheSelectedItemsOpensATransactionThatTheGatewayAnswersUnpaid() throws Exception {
        // With enable_payment true for school 1, the pay button is shown.
        FeeDueActivity activity = open("{" + STUDENTS + "," + ITEMS + ",\"fee_settings\":[{\"school_id\":1,\"enable_payment\":true}]}");
        LinearLayout list = activity.findViewById(R.id.fee_list);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        View pay = activity.findViewById(R.id.pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        ((CheckBox) list.getChildAt(1).findViewById(R.id.select)).performClick();

        // The checkbox click on child 1 unselected the first item, so only item F2 goes into the
        // payment.
        pay.performClick();
        TextView status = activity.findViewById(R.id.payment_status);
        TestBackend.idleUntil(() -> status.getVisibility() == View.VISIBLE);

        assertEquals("Payment TRK-1: unpaid", status.getText().toString());
        JSONObject transaction = server.store().array("fee_transactions").getJSONObject(0);
        assertEquals("[\"F2\"]", transaction.getJSONArray("item_ids").toString());
        // 270.5 is item F2's amount of 250.5 plus its late_fee of 20.
        assertEquals(270.5, transaction.getDouble("amount"), 0);
        assertEquals("unpaid", transaction.getString("status"));
        // After an unpaid answer the button is enabled again, so another payment can be started.
        assertTrue(pay.isEnabled());
    }
}
