/*
 * Tests the route map opened from a transportation push for service 21, using the shared transport
 * data. The first test waits for the live bus marker, then checks the route line, the stop
 * markers, the bus position for the current hour, the driver and the children's statuses. It taps
 * the Market row and expects the stored alert and the checked icon, then follows the set-alert
 * button. The second test opens an unknown service and expects the server's message in a dialog.
 */
package com.talrirex.uis.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapsRouteActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * The service id travels in the detailArticleId extra, as a push would carry it.
     */
    private static MapsRouteActivity open(int serviceId) {
        // As Router does for a TRANSPORTATION push.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsRouteActivity.class).putExtra("detailArticleId", serviceId);
        return Robolectric.buildActivity(MapsRouteActivity.class, intent).setup().get();
    }

    @Test
    public void drawsTheRouteStopsAndLiveBusAndATapOnAStopTurnsItsAlertOn() throws Exception {
        StubServer server = TestBackend.start(TransportData.JSON);
        TransportData.twoStudents();
        MapsRouteActivity activity = open(21);
        GoogleMap map = TransportData.map(activity);
        // The bus marker is drawn last, after the route and stops, so waiting for it means the
        // screen has loaded.
        TestBackend.idleUntil(() -> TransportData.marker(map, "Bus") != null);

        // The route line holds all 10 waypoints of the service.
        assertEquals(10, map.getPolylines().get(0).getPoints().size());
        assertNotNull(TransportData.marker(map, "Lake Road"));
        assertNotNull(TransportData.marker(map, "Market"));
        // The bus is at the waypoint of the hour: one point every 3 h since midnight.
        int point = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 3;
        assertEquals(9.90 + point * 0.01, TransportData.marker(map, "Bus").getPosition().latitude, 1e-9);
        assertEquals("Ramesh Kumar", ((TextView) activity.findViewById(R.id.driver_name)).getText().toString());
        // Ravi's stop is the first point, so he has boarded; Meera's is the last.
        RecyclerView statuses = activity.findViewById(R.id.status_list);
        // Two status rows, one for each child of the parent.
        TestBackend.idleUntil(() -> statuses.getChildCount() == 2);
        assertTrue(ScreenText.of(statuses).get(0).startsWith("Ravi ("));

        ListView stops = activity.findViewById(R.id.stops_list);
        // Before the tap, the Market marker uses the children's-stops icon.
        assertEquals(R.drawable.ic_children_stops, TransportData.marker(map, "Market").getIcon());
        int market = 2;
        // The click goes through the list's item handler, with the row's position also passed as
        // its id.
        stops.performItemClick(stops.getAdapter().getView(market, null, stops), market, market);
        // Saving the alert swaps Market's icon to the checked alert icon, so this waits for the
        // save to finish.
        TestBackend.idleUntil(() -> TransportData.marker(map, "Market") != null
                && TransportData.marker(map, "Market").getIcon() == R.mipmap.ic_bus_alert_checked);
        JSONObject alert = server.store().array("transport_stop_alerts").getJSONObject(0);
        // The stored alert names Market (32) as the stop and 7 as the parent, the user set up by
        // TwoStudents.
        assertEquals("32", alert.getString("stop_id"));
        assertEquals("7", alert.getString("parent_id"));

        activity.findViewById(R.id.set_alert).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsSetAlertActivity.class.getName(), next.getComponent().getClassName());
        // The alert screen receives the service id as an int extra.
        assertEquals(21, next.getIntExtra("BUS_SERVICE_ID", 0));
    }

    @Test
    public void anUnknownServiceShowsTheServersMessage() throws Exception {
        TestBackend.start(TransportData.JSON);
        TransportData.twoStudents();
        // There is no service 99 in the data, so the server answers with an error.
        MapsRouteActivity activity = open(99);
        // The map is waited for here as well, before the dialog is looked for.
        TransportData.map(activity);
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the server's own text.
        assertTrue(ScreenText.of(dialog.getWindow().getDecorView()).contains("There is no bus service 99."));
    }
}
