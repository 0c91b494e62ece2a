/*
 * Tests the bus service list against the shared transport data, with Ravi (1001) and Meera (1002)
 * as the parent's children. The first test waits for the list to fill, reads the service row, then
 * taps the row's alert button. It checks that the next intent opens UpdateStopActivity with
 * service 21 parcelled in. The second test gives the service's children other student ids, so
 * nothing matches and the flash view reports it.
 */
package com.talrirex.uis.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.transportation.modals.BusService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusServiceListActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsTheChildrensServicesAndTheAlertButtonOpensTheStopScreenForThatService() throws Exception {
        TestBackend.start(TransportData.JSON);
        // Any User left by an earlier test is cleared first, and then both students are stored.
        TransportData.twoStudents();
        BusServiceListActivity activity = Robolectric.buildActivity(BusServiceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusServiceListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows appear only after the reply, once the services have been matched to the children.
        TestBackend.idleUntil(() -> list.getChildCount() > 0);

        List<String> shown = ScreenText.of(list);
        // The row shows name, type, the "start - end" window, the bus registration, the driver and
        // a status. The window 00:00 - 23:59 covers the whole day, so the status is Running.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Route 1", "Pickup", "00:00 - 23:59", "KL-07-AB-1234", "Ramesh Kumar", "Running")));

        list.getChildAt(0).findViewById(R.id.set_alert).performClick();
        // The alert button starts the next screen by intent; the test reads the intent instead of
        // opening that screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateStopActivity.class.getName(), next.getComponent().getClassName());
        // The service is passed as a Parceler parcel under BusService_PARCEL_KEY, and unwrapping
        // it must give back id 21.
        assertEquals(21, ((BusService) Parcels.unwrap(next.getParcelableExtra("BusService_PARCEL_KEY"))).getId());
    }

    @Test
    public void withNoServiceForTheChildrenItSaysSo() throws Exception {
        // The children's student ids are rewritten to 9 and 8, so neither 1001 nor 1002 has a
        // service.
        TestBackend.start(TransportData.JSON.replace("\"student_id\":1001", "\"student_id\":9").replace("\"student_id\":1002", "\"student_id\":8"));
        TransportData.twoStudents();
        BusServiceListActivity activity = Robolectric.buildActivity(BusServiceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusServiceListActivity.class)).setup().get();
        View flash = activity.findViewById(R.id.flash_message);
        // The flash view becomes visible only once the empty result is known.
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);
        assertTrue(ScreenText.of(flash).contains("No bus service is assigned to your children."));
    }
}
