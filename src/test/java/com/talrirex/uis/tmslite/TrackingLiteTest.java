/*
 * Tests the bus tracking screens against a stub backend with one bus, BUS-1 with device 3569, and
 * one service whose trip began 30 minutes before the test. The first test walks from the bus list
 * to the bus details and then to the map screen's intent. The map tests open MapsActivity
 * directly. They read the polyline drawn for the trip, the trips sheet, the late arrival of
 * positions, and the error for an unknown device. The last test checks how a time in the twelve
 * o'clock hour is formatted.
 */
package com.talrirex.uis.tmslite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.talrirex.uis.App;
import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.tmslite.ui.TrackingLiteActivity;
import com.talrirex.uis.tmslite.ui.fragments.TripDetailsListDialogFragment;
import com.talrirex.uis.tmslite.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TrackingLiteTest {

    /** Bus BUS-1 of school 1 whose trip started 30 min ago, one position every 10 min. */
    private static String data() {
        // The start time is written as wall-clock HH:mm, 30 minutes before now, so the trip has
        // been running for three intervals of 600 s.
        String start = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() - 30 * 60000));
        StringBuilder points = new StringBuilder();
        // Ten waypoints run from latitude 9.90 to 9.99 in steps of 0.01 at a fixed longitude of
        // 76.2. Only the first is written without a leading comma.
        for (int i = 0; i < 10; i++) points.append(i == 0 ? "" : ",").append("{\"lt\":").append(9.90 + i * 0.01).append(",\"lg\":76.2}");
        // The trip covers 30 min at 600 s per point, which is 3 steps. Positions 0 to 3 are
        // therefore reached, and the map expects 4 points.
        return "{\"transport_buses\":[{\"id\":11,\"school_id\":1,\"code\":\"BUS-1\",\"reg_no\":\"KL-07-AB-1234\",\"imei\":\"3569\","
                + "\"driver\":{\"name\":\"Ramesh Kumar\",\"mobile\":\"9847000001\"}}],"
                + "\"transport_services\":[{\"id\":21,\"school_id\":1,\"start_time\":\"" + start + "\",\"bus_id\":11,\"seconds_per_point\":600,"
                + "\"waypoints\":[" + points + "],\"stops\":[],\"children\":[]}]}";
    }

    @After
    public void tearDown() {
        // The tracking dialogs are one static instance: close it while this test's screens live.
        com.talrirex.uis.tmslite.utils.Dialog.dismissProgressDialog();
        // The server is stopped after the dialog is closed, so no later request can reach a server
        // from an earlier test.
        TestBackend.stop();
    }

    @Test
    public void listsTheSchoolsBusesThenShowsABusAndOpensItsMap() throws Exception {
        TestBackend.start(data());
        TwoStudents.store(1001);
        TrackingLiteActivity activity = Robolectric.buildActivity(TrackingLiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrackingLiteActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is ready when it holds exactly one row, for the one bus in the data.
        TestBackend.idleUntil(() -> list.getChildCount() == 1);
        List<String> shown = ScreenText.of(list);
        // The service started earlier today and is still in progress, so the row shows RUNNING.
        assertTrue(shown.toString(), shown.contains("BUS-1") && shown.contains("RUNNING"));

        list.getChildAt(0).findViewById(R.id.item).performClick();
        // The tracking button exists only once the bus details have loaded into the container.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.action_tracking) != null);
        shown = ScreenText.of(activity.findViewById(R.id.container));
        // The driver's name and mobile come from the bus's driver object, and the registration
        // comes from reg_no.
        assertTrue(shown.toString(), shown.contains("Ramesh Kumar") && shown.contains("9847000001") && shown.contains("KL-07-AB-1234"));
        // Updated just now: the relative form, not a date.
        assertEquals("Now", ((android.widget.TextView) activity.findViewById(R.id.last_updated)).getText().toString());

        activity.findViewById(R.id.action_tracking).performClick();
        // The click only queues the intent, so the test reads it back from the shadow instead of
        // opening the map.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        // The map is keyed by the bus's imei, not by its id or code.
        assertEquals("3569", next.getStringExtra("imei_number"));
    }

    /**
     * The intent carries the imei, the bus code and the registration, so the map screen can be
     * opened without the details screen.
     */
    private static MapsActivity openMap(String imei) {
        // As the bus details' "Track" button does.
        App.setSelectedDateToday();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("imei_number", imei).putExtra("bus_number", "BUS-1").putExtra("reg_no", "KL-07-AB-1234");
        return Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    }

    @Test
    public void theMapDrawsTodaysTripAndTheSheetCallsItTheCurrentTrip() throws Exception {
        TestBackend.start(data());
        TwoStudents.store(1001);
        MapsActivity activity = openMap("3569");
        // The trips sheet is added and inflated after the first reply, so both the tag lookup and
        // its view must succeed.
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("trips") != null
                && activity.getSupportFragmentManager().findFragmentByTag("trips").getView() != null);

        // A one-slot array lets the callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestBackend.idleUntil(() -> map[0] != null);
        // From the data above: 30 min elapsed at 10 min per point gives positions 0 to 3, so the
        // trip line has 4 points.
        assertEquals(4, map[0].getPolylines().get(0).getPoints().size());

        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("trips");
        // One row in the sheet, for today's single trip.
        TestBackend.idleUntil(() -> ((RecyclerView) sheet.getView().findViewById(R.id.list)).getChildCount() == 1);
        String shown = ScreenText.of(sheet.getView()).toString();
        // A trip still under way is labelled "Current Trip", and a speed is shown in km/hr.
        assertTrue(shown, shown.contains("Current Trip") && shown.contains(" km/hr"));
    }

    @Test
    public void todaysMapWithoutPositionsYetStartsTrackingTheBusOnceItMoves() throws Exception {
        // The service is not yet on this bus, so today has no positions.
        StubServer server = TestBackend.start(data().replace("\"bus_id\":11", "\"bus_id\":12"));
        TwoStudents.store(1001);
        MapsActivity.liveTracking = false; // as after an earlier map screen was closed
        MapsActivity activity = openMap("3569");
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map must be ready, and a fragment must be showing the no-location message, before
        // the service is moved back.
        TestBackend.idleUntil(() -> map[0] != null && activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && ScreenText.of(f.getView()).contains("The bus doesn't have any location information")));

        // Changing the store of the running server makes the next request see the service on bus
        // 11 again.
        server.store().array("transport_services").getJSONObject(0).put("bus_id", 11);
        // Moving the main looper's clock 10 s ahead lets any delayed refresh on it run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestBackend.idleUntil(() -> !map[0].getPolylines().isEmpty());
        // Once the positions arrive, the same 30-minute trip yields the same 4 points as in the
        // earlier map test.
        assertEquals(4, map[0].getPolylines().get(0).getPoints().size());
        activity.stopLiveTrackingHandler(); // as closing the screen does
    }

    @Test
    public void anUnknownDeviceShowsTheServersError() throws Exception {
        TestBackend.start(data());
        TwoStudents.store(1001);
        // No bus in the data has device 0000, so the server answers with an error.
        MapsActivity activity = openMap("0000");
        // The error must appear as a dialog fragment whose view holds the server's message.
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && f.getView() != null && ScreenText.of(f.getView()).contains("No bus has the device 0000.")));
    }

    @Test
    public void aTimeInTheTwelveOClockHourIsReadAsNoon() {
        // The current default zone is saved so it can be restored afterward.
        TimeZone zone = TimeZone.getDefault();
        // In UTC the input's +0000 offset leaves 12:30 unchanged, so the result does not depend on
        // the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 12:30 in a 24-hour time must come out as 12:30 PM, not 12:30 AM.
            assertEquals("12:30 PM", Utils.getTimeFromDate("2026-03-05T12:30:00+0000"));
        } finally {
            // The zone is restored in finally so a failed assertion does not leave UTC set for
            // later tests.
            TimeZone.setDefault(zone);
        }
    }
}
