/*
 * Shows the route map for one bus service and keeps the bus position current. The id comes from
 * the intent; if it is 0, onMapReady fetches the children's services and uses the first. Route
 * replies go through drawRoute, and the first one also starts a poll loop on a main-thread
 * handler. onPause stops that loop and onResume restarts it once polling has begun. Each poll
 * reply replaces the bus marker and the children's boarding states, and toggling a stop's alert
 * reloads and redraws the whole route.
 */
package com.talrirex.uis.transportation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.transportation.adapter.StopsListAdapter;
import com.talrirex.uis.transportation.adapter.StudentStatusListAdapter;
import com.talrirex.uis.transportation.api.BusLocationRequest;
import com.talrirex.uis.transportation.api.BusServiceListRequest;
import com.talrirex.uis.transportation.api.MapsRoutesRequest;
import com.talrirex.uis.transportation.api.UpdateBusAlertRequest;
import com.talrirex.uis.transportation.modals.BusRoute;
import com.talrirex.uis.transportation.modals.BusService;
import com.talrirex.uis.transportation.modals.Stops;

import org.json.JSONArray;
import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * The route map of one bus service: the route, the children's and the other stops, the live bus
 * (polled every 10 s) and the children's boarding states. Tapping a stop in the list turns its
 * alert on or off; "Set alert" opens the alert screen.
 */
public class MapsRouteActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * The next poll is scheduled right after the request is fired, so polls run every 10 s whether
     * or not the previous reply has arrived.
     */
    private static final long POLL_MS = 10000;
    /**
     * Bound to the main looper, so polls and the map changes they lead to run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StopsListAdapter stopsAdapter = new StopsListAdapter(this);
    private final StudentStatusListAdapter statusAdapter = new StudentStatusListAdapter(this);
    private GoogleMap map;
    /**
     * The bus marker on screen, kept so it can be removed before the next one is added; null when
     * none is shown.
     */
    private Marker busMarker;
    /**
     * The last route reply; drawRoute reads it, and the dial button reads it again at tap time.
     */
    private BusRoute route;
    /**
     * 0 means no service has been chosen yet, and onMapReady then looks one up.
     */
    private int busServiceId;
    /**
     * Set when the first route arrives; onResume uses it to decide whether to restart the loop.
     */
    private boolean polling;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            BusLocationRequest request = new BusLocationRequest(MapsRouteActivity.this, locationListener);
            request.addParam("bus_service_id", busServiceId);
            request.setForceRequest(isNetworkAvailable());
            request.fire();
            // The runnable reschedules itself, so the chain only stops when onPause removes it
            // from the handler.
            handler.postDelayed(this, POLL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_route_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.transportation_title));

        BusService busService = Parcels.unwrap(getIntent().getParcelableExtra("BusService_PARCEL_KEY"));
        // The parcelled service's id is cast to int. With no parcel the "detailArticleId" extra is
        // used, and with neither the id is 0, which leads to the lookup in onMapReady.
        busServiceId = busService != null ? (int) busService.getId() : getIntent().getIntExtra("detailArticleId", 0);

        ListView stops = findViewById(R.id.stops_list);
        stops.setAdapter(stopsAdapter);
        // Every row, including stops that have no map marker, can toggle its alert.
        stops.setOnItemClickListener((parent, view, position, id) -> toggleAlert((Stops) stopsAdapter.getItem(position)));
        RecyclerView statuses = findViewById(R.id.status_list);
        statuses.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        statuses.setAdapter(statusAdapter);
        // Opens the alert screen with the same service id under "BUS_SERVICE_ID", using request
        // code 204.
        findViewById(R.id.set_alert).setOnClickListener(v -> startActivityForResult(
                new Intent(this, MapsSetAlertActivity.class).putExtra("BUS_SERVICE_ID", busServiceId), 204));

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before any route request, so drawRoute never runs before the map
        // exists.
        map = googleMap;
        if (busServiceId != 0) {
            loadRoute();
            return;
        }
        // Opened from the home module with no service: take the first of the children's services.
        BusServiceListRequest request = new BusServiceListRequest(this, new RPCRequest.OnResponseListener<ArrayList<BusService>>() {
            @Override
            public void onSuccessResponse(RPCRequest request, ArrayList<BusService> response) {
                if (response.isEmpty()) {
                    showError(getString(R.string.no_bus_service));
                    return;
                }
                // The first service in the reply becomes this screen's service, and later polls
                // and toggles use it.
                busServiceId = (int) response.get(0).getId();
                loadRoute();
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                showError(error.getErrorSummary());
            }
        });
        request.setForceRequest(isNetworkAvailable());
        request.fire();
    }

    private void loadRoute() {
        MapsRoutesRequest request = new MapsRoutesRequest(this, routeListener);
        request.addParam("bus_service_id", busServiceId);
        request.setForceRequest(isNetworkAvailable());
        request.fire();
    }

    private void toggleAlert(Stops stop) {
        // The reply carries only the children's stops: the whole route is read again to show every stop's alert.
        UpdateBusAlertRequest request = new UpdateBusAlertRequest(this, new RPCRequest.OnResponseListener<BusRoute>() {
            @Override
            public void onSuccessResponse(RPCRequest request, BusRoute response) {
                loadRoute();
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                showError(error.getErrorSummary());
            }
        });
        request.addParam("bus_service_id", busServiceId);
        request.addParam("stop_id", String.valueOf(stop.getId()));
        // Sends the opposite of the current state: a stop with its alert on sends "0", and one
        // with it off sends "1".
        request.addParam("enable_alert", stop.isEnableAlert() ? "0" : "1");
        request.setForceRequest(isNetworkAvailable());
        request.fire();
    }

    private final RPCRequest.OnResponseListener<BusRoute> routeListener = new RPCRequest.OnResponseListener<BusRoute>() {
        @Override
        public void onSuccessResponse(RPCRequest request, BusRoute response) {
            route = response;
            drawRoute();
            // The loop starts only once. If the activity is not resumed, nothing is posted here,
            // and onResume starts the loop because polling is already true.
            if (!polling) {
                polling = true;
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) handler.post(poll);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            showError(error.getErrorSummary());
        }
    };

    private void drawRoute() {
        // clear() also removes the bus marker, so the reference is dropped and the next poll reply
        // adds a new one.
        map.clear();
        busMarker = null;
        PolylineOptions line = new PolylineOptions();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : route.getWaypoints()) {
            line.add(point);
            bounds.include(point);
        }
        map.addPolyline(line).setColor(ContextCompat.getColor(this, R.color.polyline_color));
        // LatLngBounds.Builder cannot build with no points, so the camera moves only when there
        // are waypoints; 50 is the padding in pixels.
        if (!route.getWaypoints().isEmpty()) map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
        // The children's stops come first, then the others, and the list adapter gets this same
        // order.
        ArrayList<Stops> all = new ArrayList<>(route.getChildrenStops());
        all.addAll(route.getStops());
        for (Stops stop : all) {
            // Stops without coordinates get no marker but stay in the list below the map.
            if (stop.getLattitude() == null || stop.getLongitude() == null) continue;
            map.addMarker(new MarkerOptions().position(new LatLng(stop.getLattitude(), stop.getLongitude())).title(stop.getName()))
                    .setIcon(BitmapDescriptorFactory.fromResource(stop.isEnableAlert() ? R.mipmap.ic_bus_alert_checked : R.drawable.ic_children_stops));
        }
        stopsAdapter.setData(all);
        // Without a bus or a driver, the text fields and the dial button keep whatever they held
        // before.
        if (route.getBus() != null) {
            ((TextView) findViewById(R.id.bus_no)).setText(route.getBus().getRegNo());
            if (route.getBus().getBusDriver() != null) {
                ((TextView) findViewById(R.id.driver_name)).setText(route.getBus().getBusDriver().getName());
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The number is read when the button is tapped, so it follows the latest
                // route.
                findViewById(R.id.call_driver).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + route.getBus().getBusDriver().getMobile()))));
            }
        }
    }

    private final RPCRequest.OnResponseListener<BusLocationRequest> locationListener = new RPCRequest.OnResponseListener<BusLocationRequest>() {
        @Override
        public void onSuccessResponse(RPCRequest request, BusLocationRequest response) {
            // The old marker is removed first, so at most one bus marker is shown.
            if (busMarker != null) busMarker.remove();
            busMarker = null;
            if (response.location != null) {
                busMarker = map.addMarker(new MarkerOptions().position(response.location).title(getString(R.string.bus_marker_title)));
                busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_directions_bus_red_300_36dp));
            }
            ArrayList<Student> children = new ArrayList<>();
            JSONArray json = response.childrenJson;
            for (int i = 0; json != null && i < json.length(); i++) {
                // Children are matched to local students by id, and ids with no local student are
                // skipped.
                Student student = Student.getStudentById(json.optJSONObject(i).optLong("id"));
                if (student == null) continue;
                String status = json.optJSONObject(i).optString("status");
                // Maps the status text to a number: "boarded" gives 2, "unboarded" 3, "absent" 4,
                // and any other or missing value 0.
                student.busCheckInStatus = "boarded".equals(status) ? 2 : "unboarded".equals(status) ? 3 : "absent".equals(status) ? 4 : 0;
                // optLong returns 0 when there is no timestamp.
                student.reachedTimeStamp = json.optJSONObject(i).optLong("timestamp");
                children.add(student);
            }
            statusAdapter.setData(children);
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            // The marker is removed so no old position stays on the map; the boarding states are
            // left as they were.
            if (busMarker != null) busMarker.remove();
            busMarker = null;
        }
    };

    private void showError(String message) {
        // No dialog is shown for an activity that is finishing.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setTitle(R.string.oops).setMessage(message).setPositiveButton("Ok", null).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loop restarts only once the first route has loaded.
        if (polling) handler.post(poll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This stops the pending poll, but a request already sent can still deliver its reply.
        handler.removeCallbacks(poll);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
