package com.talrirex.uis.transportation;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.User;

/**
 * One bus service (21) of school 1 on a 10-point route whose trip started at midnight, one point
 * every 3 h: Ravi (1001) boards at Lake Road (point 0), Meera (1002) at Temple Street (point 9).
 * The parent is user 7 (TwoStudents).
 */
final class TransportData {
    /**
     * seconds_per_point 10800 is 3 h from a 00:00 start, so the bus is at point hour / 3 (0 to 7
     * within a day). Stops sit at points 0, 4 and 9. transport_stop_alerts starts empty and
     * collects what tests save.
     */
    static final String JSON = "{\"transport_buses\":[{\"id\":11,\"school_id\":1,\"code\":\"BUS-1\",\"reg_no\":\"KL-07-AB-1234\",\"photo\":\"\",\"imei\":\"3569\","
            + "\"driver\":{\"id\":5,\"name\":\"Ramesh Kumar\",\"mobile\":\"9847000001\",\"photo\":\"\"}}],"
            + "\"transport_services\":[{\"id\":21,\"school_id\":1,\"name\":\"Route 1\",\"service_type\":\"Pickup\",\"start_time\":\"00:00\",\"end_time\":\"23:59\","
            + "\"bus_id\":11,\"seconds_per_point\":10800,\"waypoints\":[" + waypoints() + "],"
            + "\"stops\":[{\"id\":31,\"name\":\"Lake Road\",\"latitude\":9.90,\"longitude\":76.20,\"point\":0},"
            + "{\"id\":32,\"name\":\"Market\",\"latitude\":9.92,\"longitude\":76.22,\"point\":4},"
            + "{\"id\":33,\"name\":\"Temple Street\",\"latitude\":9.99,\"longitude\":76.29,\"point\":9}],"
            + "\"children\":[{\"student_id\":1001,\"parent_id\":7,\"stop_id\":31},{\"student_id\":1002,\"parent_id\":7,\"stop_id\":33}]}],"
            + "\"transport_stop_alerts\":[]}";

    private static String waypoints() {
        StringBuilder b = new StringBuilder();
        // Point i is at (9.90 + 0.01i, 76.20 + 0.01i). Doubles are appended as Java prints them,
        // so some values carry rounding digits.
        for (int i = 0; i < 10; i++) b.append(i == 0 ? "" : ",").append("{\"lt\":").append(9.90 + i * 0.01).append(",\"lg\":").append(76.20 + i * 0.01).append("}");
        return b.toString();
    }

    /** TwoStudents with Ravi as default, after clearing a User left by an earlier test (its cached preferences would send a stale parent id). */
    static void twoStudents() throws Exception {
        User.getInstance().clearUser();
        TwoStudents.store(1001);
    }

    static GoogleMap map(FragmentActivity activity) throws InterruptedException {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync answers through the main looper. Idle until the map is delivered.
        TestBackend.idleUntil(() -> map[0] != null);
        return map[0];
    }

    static Marker marker(GoogleMap map, String title) {
        // Returns the first marker whose title matches exactly, or null when none does.
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
        return null;
    }

    /** A finger tap on the map view where the marker is drawn. */
    static void tap(FragmentActivity activity, GoogleMap map, Marker marker) {
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The marker's position projected to pixels in the map view.
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point and time make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }
}
