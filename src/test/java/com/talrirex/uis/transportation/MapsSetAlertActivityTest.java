/*
 * Tests the alert screen for service 21, which has two modes: by stop and by distance. In by-stop
 * mode, a tap on a stop marker brings up a confirm dialog, and after confirming, the save button
 * posts the chosen stops. In by-distance mode, a radius card draws a circle around the child's
 * stop, and saving posts the range in metres, with 2000 when no card is picked. The last test
 * gives Market a negative longitude and checks that the screen still draws the remaining stops.
 */
package com.talrirex.uis.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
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

import info.hoang8f.android.segmented.SegmentedGroup;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapsSetAlertActivityTest {

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * The screen is also made visible, because the tap in TransportData turns a marker's map
     * position into screen coordinates on the map view.
     */
    private static MapsSetAlertActivity open() {
        // As the route screens' "set alert" button does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsSetAlertActivity.class).putExtra("BUS_SERVICE_ID", 21);
        return Robolectric.buildActivity(MapsSetAlertActivity.class, intent).setup().visible().get();
    }

    /** The screen with its stops drawn, switched to "By distance". */
    private static MapsSetAlertActivity openByDistance() throws Exception {
        // This helper stores both students itself, so callers only need to start the backend.
        TransportData.twoStudents();
        MapsSetAlertActivity activity = open();
        GoogleMap map = TransportData.map(activity);
        // The stops and the route line must both be drawn before the mode is switched.
        TestBackend.idleUntil(() -> TransportData.marker(map, "Market") != null && !map.getPolylines().isEmpty());

        ((SegmentedGroup) activity.findViewById(R.id.segmented_group)).check(R.id.by_distance);
        // Switching mode redraws the map, so the test waits again for a line before returning.
        TestBackend.idleUntil(() -> !map.getPolylines().isEmpty());
        return activity;
    }

    private static String shownDialogText() {
        // Reads the newest dialog, so it must be called after the dialog in question has opened.
        return ScreenText.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void byStopATapOnAStopConfirmsAndSavesTheAlert() throws Exception {
        StubServer server = TestBackend.start(TransportData.JSON);
        TransportData.twoStudents();
        MapsSetAlertActivity activity = open();
        GoogleMap map = TransportData.map(activity);
        TestBackend.idleUntil(() -> TransportData.marker(map, "Market") != null && !map.getPolylines().isEmpty());
        // Ravi's stop comes first and shows the bus.
        assertEquals(R.drawable.ic_directions_bus_red_300_36dp, TransportData.marker(map, "Lake Road").getIcon());

        // The tap goes through the map view's touch handling, not a direct marker callback.
        TransportData.tap(activity, map, TransportData.marker(map, "Market"));
        assertTrue(shownDialogText(), shownDialogText().contains("Would you like to receive notification when bus arrive at Market ?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View save = activity.findViewById(R.id.save_alert_stop);
        // The save button appears only once at least one stop has been chosen.
        TestBackend.idleUntil(() -> save.getVisibility() == View.VISIBLE);
        save.performClick();
        // The button hides again once the save has succeeded.
        TestBackend.idleUntil(() -> save.getVisibility() == View.GONE);

        JSONObject alert = server.store().array("transport_stop_alerts").getJSONObject(0);
        // alert_stops lists the chosen stop ids as strings, so Market (32) becomes ["32"].
        assertEquals("[\"32\"]", alert.getJSONArray("alert_stops").toString());
        // stop_id is the child's own stop, Ravi's Lake Road (31), not the stop being alerted.
        assertEquals("31", alert.getString("stop_id"));
        assertTrue(shownDialogText(), shownDialogText().contains("You will be told when the bus reaches Market."));
    }

    @Test
    public void byDistanceDrawsAVisibleRadiusAndSavesTheRange() throws Exception {
        StubServer server = TestBackend.start(TransportData.JSON);
        MapsSetAlertActivity activity = openByDistance();
        GoogleMap map = TransportData.map(activity);
        activity.findViewById(R.id.distance_3).performClick();
        Circle circle = map.getCircles().get(0);
        // The third distance card means 3 km, which gives a circle radius of 3000 m.
        assertEquals(3000.0, circle.getRadius(), 0);
        // A fill alpha above zero makes sure the circle can be seen and is not just an outline.
        assertTrue(Color.alpha(circle.getFillColor()) > 0);
        activity.findViewById(R.id.save_alert).performClick();
        TestBackend.idleUntil(() -> server.store().array("transport_stop_alerts").length() == 1);
        // alert_ranges holds the radius in metres as strings.
        assertEquals("[\"3000\"]", server.store().array("transport_stop_alerts").getJSONObject(0).getJSONArray("alert_ranges").toString());
    }

    @Test
    public void byDistanceSavedWithoutPickingACardSavesTheTwoKilometreDefault() throws Exception {
        StubServer server = TestBackend.start(TransportData.JSON);
        MapsSetAlertActivity activity = openByDistance();
        activity.findViewById(R.id.save_alert).performClick();
        TestBackend.idleUntil(() -> server.store().array("transport_stop_alerts").length() == 1);
        // With no card picked, the range falls back to 2000 m.
        assertEquals("[\"2000\"]", server.store().array("transport_stop_alerts").getJSONObject(0).getJSONArray("alert_ranges").toString());
    }

    @Test
    public void aStopWestOfGreenwichNoLongerStopsTheScreen() throws Exception {
        // Only Market's longitude is changed, to -0.5, leaving its latitude as it was.
        TestBackend.start(TransportData.JSON.replace("\"latitude\":9.92,\"longitude\":76.22", "\"latitude\":9.92,\"longitude\":-0.5"));
        TransportData.twoStudents();
        MapsSetAlertActivity activity = open();
        GoogleMap map = TransportData.map(activity);
        // Temple Street is drawn, so the screen kept going past the changed stop.
        TestBackend.idleUntil(() -> TransportData.marker(map, "Temple Street") != null);
        // No marker is drawn for Market with its new longitude.
        assertEquals(null, TransportData.marker(map, "Market"));
    }
}
