/*
 * Shows one bus service on a map: the route line, the children's stops, the school marker, driver
 * and bus details, and a live bus marker refreshed by polling. The service id comes from a
 * parceled BusService extra, or else an int extra. Control runs in this order: onCreate asks for
 * the map; onMapReady stores it and requests the route; the route listener draws everything and
 * starts a ten-second location timer if the screen is resumed. Each tick posts getLocation to the
 * main thread, and listenerLocation replaces the bus marker and fades it in. onPause cancels the
 * timer, and onResume restarts it once a route is held.
 */
package com.talrirex.uis.transportation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.RequestQueue;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.transportation.api.BusLocationRequest;
import com.talrirex.uis.transportation.api.MapsRoutesRequest;
import com.talrirex.uis.transportation.modals.BusRoute;
import com.talrirex.uis.transportation.modals.BusService;
import com.talrirex.uis.transportation.modals.Stops;
import com.talrirex.uis.utils.CircularNetworkImageView;
import com.google.android.gms.maps.CameraUpdate;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

public class UpdateStopActivity extends BaseActivity implements OnMapReadyCallback {

    private static final int REQUEST_CODE_SET_ALERT = 204;
    /**
     * Created once for the activity. The route listener fills it with every waypoint before
     * drawRoute hands it to the map.
     */
    private PolylineOptions polylineOptions = new PolylineOptions();

    /**
     * Last waypoint of the loaded route. It stays null until a route with at least one point
     * arrives, and that gates the camera move.
     */
    private LatLng endLatLng;
    private GoogleMap mMap;

    private int busServiceId;

    /**
     * Assigned by the route listener. drawRoute reads the bus and driver details from it, and
     * onResume treats a non-null value as permission to start polling.
     */
    private BusRoute route;
    Intent mSetAlertActivity;
    /**
     * The one bus marker on the map. Each location reply with a position removes it before adding
     * the next one, and any error removes it.
     */
    private Marker marker;
    /**
     * Null until polling first starts. Each start cancels and replaces the previous timer.
     */
    private Timer updateLocationTimer = null;
    private RPCRequest.OnResponseListener listenerLocation = new RPCRequest.OnResponseListener<BusLocationRequest>() {
        @Override
        public void onSuccessResponse(RPCRequest request, BusLocationRequest response) {
            LatLng latLng = null;

            // A reply without a location leaves the current marker in place.
            if (response.location != null) {

                if (marker != null) {
                    marker.remove();
                }
                LatLng location = response.location;
                latLng = new LatLng(location.latitude, location.longitude);
                // Can return null for a zero position; setAnimation skips null.
                marker = addMarker(latLng.latitude, latLng.longitude);
                setAnimation(marker);
            }

            ArrayList<Student> children = new ArrayList<>();
            JSONArray childrenJson = response.childrenJson;
            if(childrenJson != null){
                for (int i=0; i<childrenJson.length(); i++){
                    try {
                        JSONObject childrenCheckinObj = childrenJson.getJSONObject(i);
                        // Each entry is matched to a locally stored student by its "id". If an
                        // entry throws (a missing "id" or "status", or a bad object), it is caught
                        // and the remaining entries are still processed.
                        Student student = Student.getStudentById(childrenCheckinObj.getLong("id"));
                        String status = childrenCheckinObj.getString("status");
                        // optLong gives 0 when "timestamp" is absent, so such a student gets a
                        // zero time.
                        student.reachedTimeStamp = childrenCheckinObj.optLong("timestamp");
                        if(status != null){
                            // Maps the status string to a numeric code: not_boarded 0, boarded 2,
                            // unboarded 3, absent 4. Any other string leaves the student's earlier
                            // code unchanged.
                            switch (status) {
                                case "not_boarded":
                                    student.busCheckInStatus = 0;
                                    break;
                                case "boarded":
                                    student.busCheckInStatus = 2;
                                    break;
                                case "unboarded":
                                    student.busCheckInStatus = 3;
                                    break;
                                case "absent":
                                    student.busCheckInStatus = 4;
                                    break;
                            }
                        }
                        children.add(student);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            // After an error the map shows no bus until the next successful location reply.
            if (marker != null) {
                marker.remove();
            }
        }
    };


    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<BusRoute>() {
        @Override
        public void onSuccessResponse(RPCRequest request, BusRoute response) {
            List<LatLng> latLngs = response.getWaypoints();
            route = response;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Every waypoint goes into the polyline, but only every 25th goes into the bounds,
            // plus the last one after the loop. For 60 points the bounds are built from indices 0,
            // 25, 50 and 59.
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng point = latLngs.get(i);
                if (i % 25 == 0) {
                    builder.include(point);
                }
                polylineOptions.add(point);
                endLatLng = point;
            }
            // With no waypoints the camera stays put. Calling build on a builder with no points
            // would throw.
            if (endLatLng != null) {
                builder.include(endLatLng);
                LatLngBounds bounds = builder.build();
                // The 50-pixel padding keeps the outer points of the route away from the map
                // edges.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                mMap.animateCamera(cameraUpdate);
            }
            // Runs after route is assigned, because drawRoute reads the bus details from
            // this.route.
            drawRoute();

            List<Stops> stops = response.getChildrenStops();

            for (Stops stop : stops) {
                // Stops missing either coordinate are skipped. A name, when present, becomes the
                // marker title.
                if (stop.getLattitude() == null || stop.getLongitude() == null)
                    continue;
                LatLng position = new LatLng(stop.getLattitude(), stop.getLongitude());
                MarkerOptions options = new MarkerOptions().position(position);
                if (stop.getName() != null)
                    options.title(stop.getName());
                Marker marker = mMap.addMarker(options);
                // Stops with alerts enabled get the checked alert icon; all others get the plain
                // stop icon.
                if (stop.isEnableAlert()) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_alert_checked));
                } else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_children_stops));
                }

            }
            hideProgressWheel(true);
            // Polling starts only after the route loads, so the location timer begins after the
            // first successful route load, and only while the screen is in the foreground.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                startUpdatingBusLocation();
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            // The dialog is skipped when the activity is finishing, because showing a dialog on a
            // finishing activity can fail.
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateStopActivity.this);
                builder.setMessage(R.string.server_error_msg)
                        .setTitle(R.string.oops);
                builder.setPositiveButton("Ok", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.update_stop_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();

        setTitle("Bus Trackingg");
        BusService busService = (BusService) Parcels.unwrap(
                getIntent().getParcelableExtra("BusService_PARCEL_KEY"));

        // Without a parceled service, the id falls back to the "detailArticleId" int extra, which
        // defaults to 0.
        if (busService != null)
            busServiceId = (int) busService.getId();
        else
            busServiceId = getIntent().getIntExtra("detailArticleId", 0);


        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The route is requested only from onMapReady, because its listener draws on mMap.
        mapFragment.getMapAsync(this);
        // Opens the alert screen through the cached intent, which carries the current service id.
        findViewById(R.id.set_alert).setOnClickListener(v -> startActivityForResult(getSetAlertActivity(), REQUEST_CODE_SET_ALERT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    }

    /**
     * Called once the map is available; loads the bus route for this service.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap must be assigned before loadFromServer, since the route listener and addMarker both
        // draw on it.
        mMap = googleMap;
        loadFromServer();
        super.onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling resumes once the route has loaded; the first start comes from the route response.
        if (route != null) {
            startUpdatingBusLocation();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (updateLocationTimer != null) {
            // Cancelling stops future ticks. The field keeps the cancelled timer until
            // startUpdatingBusLocation replaces it.
            updateLocationTimer.cancel();
        }
    }

    public void drawPolyLine(PolylineOptions options) {
        Polyline polyline = mMap.addPolyline(options);
        // Line width is in pixels. The colour comes from the polyline_color resource.
        polyline.setWidth(16);
        polyline.setColor(ContextCompat.getColor(this, R.color.polyline_color));
    }

    public void drawRoute() {
        // The outer NullPointerException catch means a route lacking bus or driver data stops
        // filling the views from that line on. The school marker has its own catch, so its failure
        // does not block the driver panel.
        try {
            drawPolyLine(polylineOptions);
            Student student = User.getInstance().getDefaultStudet();
            if(student != null && student.getSchool()!=null){
                try
                {
                    LatLng position = new LatLng(student.getSchool().getLatitude(), student.getSchool().getLongitude());
                    mMap.addMarker(new MarkerOptions().position(position).title(student.getSchool().getName()))
                            .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.school_marker));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            CircularNetworkImageView thumbnajil = (CircularNetworkImageView) findViewById(R.id.user_thumbnail_driver);

            thumbnajil.setImageUrl(this.route.getBus().getBusDriver().getPhoto(), RequestQueue.getImageLoader());

            TextView driverName = (TextView) findViewById(R.id.driver_name);
            driverName.setText(this.route.getBus().getBusDriver().getName());

            CircularNetworkImageView busPicture = (CircularNetworkImageView) findViewById(R.id.thumbnail_bus);
            // The bus photo is loaded only when the URL is longer than 5 characters. Otherwise the
            // image view is left as it was.
            if(route.getBus().getPhoto() != null && route.getBus().getPhoto().length() > 5){
                busPicture.setImageUrl(route.getBus().getPhoto(), RequestQueue.getImageLoader());
            }

            TextView busRegNo = (TextView) findViewById(R.id.bus_no);
            busRegNo.setText(this.route.getBus().getRegNo());

            Button callDriver = (Button) findViewById(R.id.call_driver);
            callDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the driver's number when the button is clicked and opens the dialer
                    // with it filled in, without placing the call.
                    Intent cllIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + route.getBus().getBusDriver().getMobile()));
                    startActivity(cllIntent);
                }
            });
        }catch(NullPointerException e){
            e.printStackTrace();
        }

    }

    public Marker addMarker(double lat, double lng) {
        // A position of zero latitude and zero longitude yields no marker and returns null.
        if (lat == 0 && lng == 0)
            return null;
        Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)));
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_directions_bus_red_300_36dp));
        return marker;
    }

    private void loadFromServer() {
        // Hidden again by both branches of the route listener.
        showProgressWheel();
        MapsRoutesRequest apiRequest = new MapsRoutesRequest(this, listener);
        apiRequest.addParam("bus_service_id", busServiceId);
        apiRequest.debug = true;
        // The force flag follows connectivity: true when a connected network exists, false
        // otherwise.
        if(!isNetworkAvailable())
            apiRequest.setForceRequest(false);
        else
            apiRequest.setForceRequest(true);
        apiRequest.fire();
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The network counts as available only when there is an active network that reports itself
        // as connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void startUpdatingBusLocation() {
        // Cancelling any earlier timer first keeps calls from both the route listener and onResume
        // from leaving two timers polling at once.
        if (updateLocationTimer != null) {
            updateLocationTimer.cancel();
            updateLocationTimer = null;
        }
        updateLocationTimer = new Timer();
        // The handler belongs to the thread calling this method. The timer's background thread
        // only posts to it, so getLocation runs on that thread rather than on the timer's.
        final Handler handler = new Handler();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            getLocation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The first tick fires at once and then every 10000 ms. A resume at time t requests the
        // location at t, t+10 s, t+20 s and so on.
        updateLocationTimer.schedule(doAsynchronousTask, 0, 10000);
    }

    public void getLocation() {
        // Each tick builds a fresh request with the same service id, using the same
        // force-by-connectivity rule as the route load.
        BusLocationRequest busLocationRequest = new BusLocationRequest(UpdateStopActivity.this, listenerLocation);
        busLocationRequest.addParam("bus_service_id", busServiceId);
        busLocationRequest.debug = true;
        if(!isNetworkAvailable())
            busLocationRequest.setForceRequest(false);
        else
            busLocationRequest.setForceRequest(true);
        busLocationRequest.fire();
    }

    public void setAnimation(final Marker marker) {
        if(marker == null)
            return;
        final AccelerateInterpolator accelartor = new AccelerateInterpolator();
        // Fades the marker in over 1500 ms. Each 10 ms pass computes t = elapsed / 1500 and passes
        // it through the accelerate curve, which is t squared at the default factor. At 750 ms the
        // alpha is 0.25. Once the value reaches 1 it is clamped and the reposting stops.
        final Long startTime = SystemClock.uptimeMillis();
        final long duration = 1500;
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = elapsed.floatValue() / duration;
                float value = accelartor.getInterpolation(t);
                // fade in until fully opaque
                if (value < 1.0) {
                    handler.postDelayed(this, 10);
                } else {
                    value = 1.0F;
                }
                marker.setAlpha(value);

            }
        });
    }

    /**
     * The intent is created once and reused. The extra is rewritten on every call, so it always
     * carries the current busServiceId.
     */
    private Intent getSetAlertActivity() {
        if(mSetAlertActivity == null) {
            mSetAlertActivity = new Intent(this, MapsSetAlertActivity.class);
        }
        mSetAlertActivity.putExtra("BUS_SERVICE_ID", busServiceId);
        return mSetAlertActivity;
    }
}
