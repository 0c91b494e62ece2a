/*
 * Fetches a bus's recorded positions for the chosen date through APICalls and gets the answer back
 * through the ViewModel's LiveData in onTracking. onTracking splits the positions into trips and
 * draws the newest one as a polyline with the bus marker at its end. onCreate registers the
 * observer, but the first fetch waits for onMapReady, so map is set before anything is drawn. For
 * today a self-reposting Runnable fetches again every 10 s, and each answer redraws the newest
 * trip. Picking a trip in the sheet stops that loop, so the chosen trip stays on screen. imei,
 * firstFetch and liveTracking are static, so they are shared by every instance of this screen.
 */
package com.talrirex.uis.tmslite;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.App;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.tmslite.network.APICalls;
import com.talrirex.uis.tmslite.pojos.BusTrackingResponse;
import com.talrirex.uis.tmslite.pojos.BusWayPoints;
import com.talrirex.uis.tmslite.ui.fragments.TripDetailsListDialogFragment;
import com.talrirex.uis.tmslite.utils.Dialog;
import com.talrirex.uis.tmslite.viewModel.ViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The tracking map of one bus (extra imei_number) for App.selectedDate: the day's positions split
 * into trips (a gap over 30 min starts a new one), the trip sheet, the school and my location.
 * For today the positions are fetched again every 10 s and the bus marker follows them.
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback, TripDetailsListDialogFragment.Listener,
        GoogleApiClient.ConnectionCallbacks {

    /**
     * Read by the live Runnable on every tick; onCreate overwrites it from the intent, so a newer
     * instance changes it for all.
     */
    public static String imei;
    /**
     * firstFetch limits the opening alert and trip sheet to the first answer; liveTracking keeps
     * at most one live chain posted.
     */
    public static boolean firstFetch = true, liveTracking, startStopReposition = true;
    public GoogleApiClient mGoogleApiClient;
    private GoogleMap map;
    /**
     * Bound to the main looper, so the live Runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt from scratch on each tracking answer; showTrips and onTripDetailsClicked read
     * whatever the last answer left.
     */
    private final List<List<BusWayPoints>> trips = new ArrayList<>();
    private Polyline line;
    private Marker busMarker;
    private Marker myLocation;

    /**
     * Each run requests fresh positions and reschedules itself 10 s later; only removeCallbacks in
     * stopLiveTrackingHandler ends the chain.
     */
    private final Runnable live = new Runnable() {
        @Override
        public void run() {
            APICalls.getBusTracking(MapsActivity.this, imei, apiDate(), "0");
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lite_activity_maps);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        imei = getIntent().getStringExtra("imei_number");
        setTitle(getIntent().getStringExtra("bus_number") + " " + getIntent().getStringExtra("reg_no"));
        // Reset here because the static value may still be false from an earlier instance.
        firstFetch = true;
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).build();
        findViewById(R.id.show_trips).setOnClickListener(v -> showTrips());
        // The observer outlives no activity: it is tied to this activity's lifecycle.
        ViewModelProviders.of(this).get(ViewModel.class).getTrackingLiveData().observe(this, this::onTracking);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        initSchoolMyLocationMarkers();
        // Connecting only after map is set matters because onConnected adds the my-location marker
        // to map.
        mGoogleApiClient.connect();
        // Dismissed at the start of onTracking, on success and on failure alike.
        Dialog.getProgressDialog().show(getSupportFragmentManager(), null);
        APICalls.getBusTracking(this, imei, apiDate(), "0");
    }

    /** App.selectedDate ("Today" or "d-M-yyyy") as the service's "yyyy-M-d". */
    private static String apiDate() {
        // Calendar months start at 0, hence the +1 below; fields are not zero-padded, so day 5 of
        // the third month gives "5-3-" plus the year.
        Calendar c = Calendar.getInstance();
        String today = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
        // selectedDate must have three '-' separated parts, or dmy[2] throws; "d-M-yyyy" comes
        // back reversed, as in "yyyy-3-5".
        String[] dmy = ("Today".equals(App.selectedDate) ? today : App.selectedDate).split("-");
        return dmy[2] + "-" + dmy[1] + "-" + dmy[0];
    }

    private static boolean isToday() {
        Calendar c = Calendar.getInstance();
        // True only when selectedDate is "Today" or written unpadded exactly like the Calendar
        // fields here; "05-03-…" would not match, and live polling would stay off.
        return apiDate().equals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE));
    }

    private void onTracking(BusTrackingResponse response) {
        Dialog.dismissProgressDialog();
        // A missing error object is reported as a lost connection, and nothing is redrawn.
        if (response.status == null || !"SUCCESS".equals(response.status)) {
            Dialog.newInstance("alert", response.error == null ? "No Internet" : response.error.errorTitle,
                    response.error == null ? "There is some problems with your internet connection, please connect to a active network" : response.error.errorMessage, null)
                    .show(getSupportFragmentManager(), null);
            return;
        }
        trips.clear();
        List<BusWayPoints> trip = null;
        long last = 0;
        for (BusWayPoints p : response.result) {
            // utc is read as whole seconds; a non-numeric value throws NumberFormatException.
            long utc = Long.parseLong(p.utc);
            // Points are compared in the order the response lists them, and a gap over 1800 s (30
            // min) opens a new trip: times 1000, 2000, 4000 give [[1000, 2000], [4000]].
            if (trip == null || utc - last > 1800) trips.add(trip = new ArrayList<>());
            trip.add(p);
            last = utc;
        }
        // With no points the alert shows only on the first answer, but polling still starts for
        // today, so positions that arrive later get drawn.
        if (trips.isEmpty()) {
            if (firstFetch) Dialog.newInstance("alert", "No Way Points", "The bus doesn't have any location information", null).show(getSupportFragmentManager(), null);
            firstFetch = false;
            if (isToday() && !liveTracking) {
                liveTracking = true;
                handler.postDelayed(live, 10000);
            }
            return;
        }
        // Always the newest trip, so each live answer brings the map back to it.
        drawTrip(trips.get(trips.size() - 1));
        // Opens the trip sheet only on the first answer with points, not on every live refresh.
        if (firstFetch) showTrips();
        firstFetch = false;
        if (isToday() && !liveTracking) {
            liveTracking = true;
            handler.postDelayed(live, 10000);
        }
    }

    private void showTrips() {
        // The sheet gets a shallow copy of the outer list, so the trips.clear() on the next answer
        // does not empty the list it holds.
        if (!trips.isEmpty()) TripDetailsListDialogFragment.newInstance(new ArrayList<>(trips)).show(getSupportFragmentManager(), "trips");
    }

    private void drawTrip(List<BusWayPoints> trip) {
        // Removes only the previous line and bus marker; the school and my-location markers stay.
        clearBusWayPoints();
        PolylineOptions options = new PolylineOptions();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (BusWayPoints p : trip) {
            options.add(new LatLng(p.lat, p.lng));
            bounds.include(new LatLng(p.lat, p.lng));
        }
        line = map.addPolyline(options);
        line.setColor(ContextCompat.getColor(this, R.color.polyline_color));
        // Needs a non-empty trip; every trip built in onTracking holds at least one point.
        BusWayPoints end = trip.get(trip.size() - 1);
        busMarker = map.addMarker(new MarkerOptions().position(new LatLng(end.lat, end.lng)).title(getIntent().getStringExtra("bus_number")));
        busMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_directions_bus_red_300_36dp));
        // Fits the camera to every point of the trip, with 50 px padding.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    @Override
    public void onTripDetailsClicked(int position) {
        // Stops polling first, or the next live answer would replace the chosen trip with the
        // newest one.
        stopLiveTrackingHandler();
        drawTrip(trips.get(position));
    }

    public void clearMap() {
        // Removes every marker, including the school marker, which no method here adds back except
        // initSchoolMyLocationMarkers.
        map.clear();
        line = null;
        busMarker = null;
        myLocation = null;
    }

    public void clearBusWayPoints() {
        if (line != null) line.remove();
        if (busMarker != null) busMarker.remove();
        line = null;
        busMarker = null;
    }

    public void stopLiveTrackingHandler() {
        handler.removeCallbacks(live);
        liveTracking = false;
    }

    public void stopMarkerHandler() {
        startStopReposition = false;
    }

    /** My last known position from the framework's LocationManager, when the permission is granted. */
    public void initMyLocation() {
        // Without the fine location permission the marker is silently left out.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS fix first, network fix as the fallback; if both are null, no marker is drawn.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) return;
        // Replaced rather than added, so repeated connects leave one my-location marker.
        if (myLocation != null) myLocation.remove();
        myLocation = map.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).title("My location"));
    }

    public void initSchoolMyLocationMarkers() {
        School school = School.getDefaultSchool();
        // A latitude of exactly 0 is taken as having no school position, and the marker is
        // skipped.
        if (school != null && school.getLatitude() != 0) {
            map.addMarker(new MarkerOptions().position(new LatLng(school.getLatitude(), school.getLongitude())).title(school.getName()))
                    .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker));
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        initMyLocation();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    protected void onDestroy() {
        // Removing the Runnable stops fetches for a destroyed screen, and the static flag is
        // cleared so the next instance can start its own loop.
        stopLiveTrackingHandler();
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
