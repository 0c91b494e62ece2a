/*
 * Opens the stop-update screen the way the bus list's alert button does, with a BusService that
 * holds only its id and name. It waits for the live bus marker, which comes from the first poll
 * after the route. It then checks the route, the children's stops and the driver card. It follows
 * the call and set-alert buttons through the intents they start.
 */
package com.talrirex.uis.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.transportation.modals.BusService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateStopActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void showsTheRouteTheChildrensStopsTheDriverAndTheLiveBusAndOpensTheAlertScreen() throws Exception {
        TestBackend.start(TransportData.JSON);
        TransportData.twoStudents();
        // As the bus list's "set alert" button does.
        BusService service = new BusService(new JSONObject("{\"id\":21,\"name\":\"Route 1\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateStopActivity.class)
                .putExtra("BusService_PARCEL_KEY", Parcels.wrap(BusService.class, service));
        UpdateStopActivity activity = Robolectric.buildActivity(UpdateStopActivity.class, intent).setup().get();
        GoogleMap map = TransportData.map(activity);
        // The live bus comes from the first poll, after the route.
        TestBackend.idleUntil(() -> map.getMarkers().stream().anyMatch(m -> m.getIcon() == R.drawable.ic_directions_bus_red_300_36dp));

        // The route line holds all 10 waypoints.
        assertEquals(10, map.getPolylines().get(0).getPoints().size());
        assertNotNull(TransportData.marker(map, "Lake Road"));
        // Lake Road and Temple Street are Ravi's and Meera's stops; Market serves neither child
        // and is not checked here.
        assertNotNull(TransportData.marker(map, "Temple Street"));
        assertEquals("Ramesh Kumar", ((TextView) activity.findViewById(R.id.driver_name)).getText().toString());
        // bus_no shows the bus's reg_no, not its code.
        assertEquals("KL-07-AB-1234", ((TextView) activity.findViewById(R.id.bus_no)).getText().toString());

        activity.findViewById(R.id.call_driver).performClick();
        // The call button opens a tel: URI built from the driver's mobile number.
        assertEquals("tel:9847000001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.set_alert).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsSetAlertActivity.class.getName(), next.getComponent().getClassName());
        // The alert screen receives service 21 as an int extra, the same extra the route map
        // screen sends.
        assertEquals(21, next.getIntExtra("BUS_SERVICE_ID", 0));
    }
}
