/*
 * Shows a map where the user sets an alert for one bus service, either on a stop or on a distance
 * band of 1 to 5 km. When the map is ready, the stop segment is checked, which loads the stops
 * over RPC and then the route waypoints. Tapping a stop marker and confirming arms the save-stop
 * button. Tapping a distance card draws a circle around myPos and a red stretch of route leading
 * to it, then the save button sends the distance in metres. The callbacks share myPos,
 * studentStop, wayPointsData and mMarkers, so the stops must load before the route and before
 * either save.
 */
package com.talrirex.uis.transportation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.transportation.api.GetStopsForAlertRequest;
import com.talrirex.uis.transportation.api.MapsRoutesRequest;
import com.talrirex.uis.transportation.api.SaveStopForAlertRequest;
import com.talrirex.uis.transportation.modals.BusRoute;
import com.talrirex.uis.transportation.modals.StopsForAlerts;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MapsSetAlertActivity extends BaseActivity implements OnMapReadyCallback {
    private static final String TAG = "SetAlertActivity";

    /**
     * Null until onMapReady, so segment changes before then do nothing (both setupView methods
     * return early).
     */
    private GoogleMap mMap;
    private Button saveStop;
    /**
     * Stop the user confirmed in the dialog; read by saveStopsToServer.
     */
    private StopsForAlerts savedStop;
    private View distanceGroup;
    private View distanceContainer;
    private Button saveDistance;
    /**
     * Route points from the route response, in route order; null until routeListener runs.
     * selectDistance and drawPolyLine index into it.
     */
    private ArrayList<StopsForAlerts> stopsForAlerts;
    /**
     * Starts as a fixed point in onMapReady and is replaced by the first stop's coordinates once
     * stops load, so the circle and the distance trace centre on that stop.
     */
    private LatLng myPos;
    /**
     * Only the latest radius circle is kept so drawRadius can remove it before adding a new one.
     */
    private Circle circle;
    private StopsFragment stopsFragment;
    private DistanceFragment mDistanceFragment;
    private int busServiceId;
    SegmentedGroup segments;

    List<LatLng> wayPointsData;
    /**
     * Holds only shorter sub-route lines (see drawPolyLine), so the full route stays drawn while
     * red segments are swapped.
     */
    List<Polyline> polylineList = new ArrayList<Polyline>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_set_alert);
        ActionBarUtils.setActionBar(this,true);
        updateActionBar();
        setTitle("");
        distanceGroup =  findViewById(R.id.distance_group);
        distanceContainer =  findViewById(R.id.distance_container);
        saveDistance =  findViewById(R.id.save_alert);
        saveStop =  findViewById(R.id.save_alert_stop);
        segments = findViewById(R.id.segmented_group);
        Intent i = getIntent();
        // Defaults to 0 when the launching intent carries no service id; every request sends this
        // value as bus_service_id.
        busServiceId = i.getIntExtra("BUS_SERVICE_ID",0);
        // Each segment switch clears the map and reloads data for that mode.
        segments.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "selected page is " + checkedId);
                switch (checkedId) {
                    case R.id.by_stop :
                        Log.d(TAG, "selected page is stop");
                        setupViewForStops();
                        break;
                    case R.id.by_distance:
                        Log.d(TAG, "selected page is distance");
                        setupViewForDistance();
                        break;
                }
            }
        });
        // Card titles are set to 1 to 5 here, and the click handler and selectDistance later parse
        // them back as kilometres.
        for(int j = 0;j <distanceArArray.length;j++ ) {
            ViewGroup group = (ViewGroup)findViewById(distanceArArray[j]);
            TextView titleText = (TextView) group.findViewById(R.id.title_view);
            titleText.setText(String.valueOf(j + 1));
            group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every card to the unselected colours before selectDistance highlights
                    // the tapped one, so only one card looks selected.
                    for(int j = 0;j <distanceArArray.length;j++ ){
                        CardView card = (CardView)findViewById(distanceArArray[j]);
                        TextView title = (TextView) card.findViewById(R.id.title_view);
                        TextView subTitle = (TextView) card.findViewById(R.id.sub_title);
                        card.setCardBackgroundColor(ContextCompat.getColor(MapsSetAlertActivity.this, R.color.white));
                        title.setTextColor(ContextCompat.getColor(MapsSetAlertActivity.this, R.color.blue));
                        subTitle.setTextColor(ContextCompat.getColor(MapsSetAlertActivity.this, R.color.blue));
                    }
                    selectDistance(v);
                    // Remembered so routeListener can replay this click after a mode switch clears
                    // the map.
                    retainDistance = v;
                    TextView titleText = (TextView) v.findViewById(R.id.title_view);
                    // Called after selectDistance, so the camera ends on the circle around myPos
                    // rather than on the red segment's bounds.
                    drawRadius(Integer.parseInt(titleText.getText().toString()));
                }
            });
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is delivered later; until then mMap stays null.
        mapFragment.getMapAsync(this);
        CardView distanceTwo = (CardView)findViewById(R.id.distance_2);
        saveStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveStopsToServer();
            }
        });

        saveDistance.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveDistanceToServer();
            }
        });
    }

    /**
     * The map clear removes stop markers, the circle and all polylines, so the position marker is
     * added again and the route is fetched again.
     */
    private void setupViewForDistance(){
        if (mMap == null) {
            return;
        }
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(myPos)
                .title("I am here"));
        distanceGroup.setVisibility(View.VISIBLE);
        saveStop.setVisibility(View.GONE);
        saveDistance.setVisibility(View.VISIBLE);
        distanceContainer.setVisibility(View.VISIBLE);
        loadRouteFromServer();
    }

    /**
     * The save button stays hidden until a stop is confirmed in showAlertForConfirmation.
     */
    private void setupViewForStops(){
        if (mMap == null) {
            return;
        }
        mMap.clear();
        distanceGroup.setVisibility(View.VISIBLE);
        saveStop.setVisibility(View.GONE);
        saveDistance.setVisibility(View.GONE);
        distanceContainer.setVisibility(View.GONE);
        loadStopsFromServer();
    }

    private int selectedDistance = 2*1000;
    private void selectDistance(View v){
        CardView card = (CardView)v;
        List<LatLng> poseArrayList = new ArrayList<LatLng>();
        TextView titleText = (TextView) v.findViewById(R.id.title_view);
        // Card titles are 1 to 5 (kilometres), so this stores metres, e.g. "3" becomes 3000.
        // Before any card is clicked, selectedDistance keeps its initial value of 2000 (2 km).
        selectedDistance = Integer.parseInt(titleText.getText().toString())*1000;
        TextView subTitle = (TextView) v.findViewById(R.id.sub_title);
        card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.list_date_highlight));
        titleText.setTextColor(ContextCompat.getColor(this, R.color.white));
        subTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        int stopIndex = 0;
        // Only waypoints closer than 100 metres to myPos can become the start; if none qualify,
        // stopIndex stays 0 and the backward walk below does not run.
        float minDis = 100;
        Log.d(TAG,"selected distance is "+selectedDistance);
        // Find the waypoint nearest to the current position
        for(int i = 0;i < wayPointsData.size();i++){

            Log.d(TAG,"my pos is  "+myPos.latitude+", "+myPos.longitude);
            Log.d(TAG,"target point is  "+wayPointsData.get(i).latitude+", "+wayPointsData.get(i).longitude);
            float dis = calculateDistance(myPos,wayPointsData.get(i));
            if(dis < minDis){
                LatLng stopPoint = wayPointsData.get(i);
                minDis = dis;
                stopIndex = i;
            }
            Log.d(TAG,"calculated distance is  "+dis );
            Log.d(TAG,"min distance is  "+minDis );
            Log.d(TAG,"stop index is  "+stopIndex );

        }
        // Walk back along the route until the selected distance is covered
        float addedDistance = 0;
        // Each pass adds one waypoint while the running total is at most selectedDistance; the
        // pass after it goes over draws the collected points. Example with 600 m gaps and 2000 m:
        // totals 600, 1200, 1800, 2400, then the fifth pass draws 4 points. If index 0 is reached
        // first, the loop ends without drawing.
        while(stopIndex > 0){
            float dis = calculateDistance(wayPointsData.get(stopIndex),wayPointsData.get(stopIndex-1));
            Log.d(TAG,"stop distance is  "+dis);
            if(addedDistance <= selectedDistance) {
                addedDistance += dis;
                Log.d(TAG,"added distance is  "+addedDistance);
                poseArrayList.add(wayPointsData.get(stopIndex));
            } else {
                Log.d(TAG,"drawing sub poly linee  ");
                drawPolyLine(poseArrayList,20,R.color.android_red);
                return;
            }
            --stopIndex;
        }
    }

    /**
     * The order gives the 1-based titles: the card at index j is titled j + 1.
     */
    int[] distanceArArray = {R.id.distance_1,R.id.distance_2,R.id.distance_3,R.id.distance_4,R.id.distance_5};
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        myPos = new LatLng(8.5528703, 76.9590957);
        mMap.addMarker(new MarkerOptions().position(myPos)
                .title("I am here"));
        Log.d("WWWWWWW", "onMapReady");
        // Clearing first means check fires the listener even if the stop segment was already
        // checked, so stops always load once the map exists.
        segments.clearCheck();
        segments.check(R.id.by_stop);
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker taps mean a stop choice only in stop mode; in distance mode they fall
                // through to default handling.
                if(segments.getCheckedRadioButtonId() == R.id.by_stop){
                    StopsForAlerts clickedStop = mMarkers.get(marker.getId());
                    Log.d(TAG,"clicked item is "+clickedStop.getName());
                    // The first stop sets myPos, so tapping that stop's own marker opens no
                    // dialog.
                    if(clickedStop.getLattitude() == myPos.latitude && clickedStop.getLongitude() == myPos.longitude){
                        return false;
                    } else {
                        showAlertForConfirmation(clickedStop);
                    }
                }
                // Returning false keeps the map's default marker behaviour, such as showing the
                // title.
                return false;
            }
        });
    }

    /**
     * Confirming only records the stop and shows the save button; nothing is sent until that
     * button is pressed.
     */
    private void showAlertForConfirmation(final StopsForAlerts clickedStop){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setMessage("Would you like to receive notification when bus arrive at "+clickedStop.getName()+" ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               savedStop = clickedStop;
               saveStop.setVisibility(View.VISIBLE);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.show();

    }


    /**
     * Radius is in metres, so 3 km gives 3000.0. The zoom shrinks as the radius grows: 15 - 3/2 =
     * 13.5.
     */
    public void drawRadius(double radisInKm) {
        if(circle!=null){
            circle.remove();
        }
        CircleOptions circleOptions = new CircleOptions()
                .center(myPos)
                .radius(radisInKm*1000.0)
                .strokeColor(0xFF0080FF)
                .fillColor(0x404CA6FF);
        circle = mMap.addCircle(circleOptions);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(myPos));
        mMap.animateCamera( CameraUpdateFactory.newLatLngZoom(myPos, (float) (15.0-radisInKm/2.0)));
    }

    private void loadStopsFromServer(){
        showProgressWheel();
        // Results arrive in stopsListener, which then chains the route request.
        GetStopsForAlertRequest req = new GetStopsForAlertRequest(this, stopsListener);
        req.addParam("bus_service_id",busServiceId);
        req.debug = true;
        // The force flag is true only when a network is connected; the same pattern is used by
        // every request here.
        if (!isNetworkAvailable()) {
            req.setForceRequest(false);
        } else {
            req.setForceRequest(true);
        }
        req.fire();
    }

    private RPCRequest.OnResponseListener stopsListener = new RPCRequest.OnResponseListener<ArrayList<StopsForAlerts>>() {
        @Override
        public void onSuccessResponse(RPCRequest call,  ArrayList<StopsForAlerts> response) {
            hideProgressWheel(true);
            List<Marker> allMArkers = new ArrayList<>();
            // An empty or null response leaves studentStop and myPos unchanged and skips the route
            // load.
            if(response != null && !response.isEmpty()){
                // Index 0 is taken as the student's own stop; its marker gets the red bus icon and
                // its id and name go into both save requests.
                studentStop = response.get(0);
                myPos = new LatLng(studentStop.getLattitude(), studentStop.getLongitude());
                for(int i= 0; i<response.size();i++){
                    Marker marker = addMarker(response.get(i).getLattitude(), response.get(i).getLongitude(),response.get(i).getName());
                    // addMarker returns null for coordinates that are not both positive, and those
                    // stops get no marker and no entry in mMarkers.
                    if (marker == null) continue;
                    allMArkers.add(marker);
                    // Keyed by marker id so the marker click listener can find the stop behind a
                    // tapped marker.
                    mMarkers.put(marker.getId(),response.get(i));
                    if(i == 0) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_directions_bus_red_300_36dp));
                    }
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker marker : allMArkers) {
                    builder.include(marker.getPosition());
                }
                LatLngBounds bounds = allMArkers.isEmpty() ? null : builder.build();
                loadRouteFromServer();
            }
        }
        @Override
        public void onErrorResponse(RPCRequest call,  ResponseError error) {
            hideProgressWheel(true);
        }
    };

    private Map<String, StopsForAlerts> mMarkers = new HashMap<String, StopsForAlerts>();
    private StopsForAlerts studentStop;
    private void loadRouteFromServer(){
        showProgressWheel();
        MapsRoutesRequest req = new MapsRoutesRequest(this, routeListener);
        req.addParam("bus_service_id",busServiceId);
        req.debug = true;
        if (!isNetworkAvailable()) {
            req.setForceRequest(false);
        } else {
            req.setForceRequest(true);
        }
        req.fire();
    }

    private RPCRequest.OnResponseListener routeListener = new RPCRequest.OnResponseListener<BusRoute>() {
        @Override
        public void onSuccessResponse(RPCRequest call,  BusRoute response) {
            // wayPointsData must be set before the replayed click below, since selectDistance
            // walks these points.
            wayPointsData = response.getWaypoints();
            // Same size as wayPointsData, so drawPolyLine does not track this line and later red
            // segments leave it in place.
            drawPolyLine(wayPointsData,16,R.color.polyline_color);
            hideProgressWheel(true);
            // After a switch to distance mode the map was cleared, so a previously chosen card is
            // clicked again to redraw its red segment and circle.
            if(segments.getCheckedRadioButtonId() == R.id.by_distance && retainDistance != null) {
                retainDistance.performClick();
            }
        }
        @Override
        public void onErrorResponse(RPCRequest call,  ResponseError error) {
            hideProgressWheel(true);
            if (!isFinishing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MapsSetAlertActivity.this);
                alertDialogBuilder.setMessage(R.string.server_error_msg).setTitle(R.string.oops);
                alertDialogBuilder.setPositiveButton("Ok", null);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    };
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reached only from the save-stop button, which becomes visible after a stop is confirmed, so
     * savedStop is set; studentStop comes from the stops response.
     */
    private void saveStopsToServer(){
        showProgressWheel();
        SaveStopForAlertRequest req = new SaveStopForAlertRequest(this, saveStopsListener);
        req.addParam("bus_service_id",busServiceId);
        JSONArray data = new JSONArray();
        // The chosen stop id is sent as a one-element JSON array of strings.
        data.put(String.valueOf(savedStop.getId()));
        req.addParam("alert_stops",data);
        req.addParam("stop_id",studentStop.getId());
        req.addParam("stop_name",studentStop.getName());
        req.debug = true;
        if (!isNetworkAvailable()) {
            req.setForceRequest(false);
        } else {
            req.setForceRequest(true);
        }
        req.fire();
    }

    private RPCRequest.OnResponseListener saveStopsListener = new RPCRequest.OnResponseListener<List<String>>() {
        @Override
        public void onSuccessResponse(RPCRequest call,  List<String> response) {
            hideProgressWheel(true);
            // Expects at least two strings and passes them in reverse order: index 1 first, index
            // 0 second.
            showAlert(response.get(1),response.get(0));
            // Hides the save-stop button after a successful save.
            saveStop.setVisibility(View.GONE);
        }
        @Override
        public void onErrorResponse(RPCRequest call,  ResponseError error) {
            hideProgressWheel(true);
        }
    };

    private void saveDistanceToServer(){
        // Without a loaded student stop there is no stop id to attach, so nothing is sent.
        if (studentStop == null) {
            return;
        }
        showProgressWheel();
        SaveStopForAlertRequest req = new SaveStopForAlertRequest(this, saveStopsListener);
        req.addParam("bus_service_id",busServiceId);
        JSONArray data = new JSONArray();
        // selectedDistance is in metres, so the 3 km card sends "3000".
        data.put(String.valueOf(selectedDistance));
        req.addParam("alert_ranges",data);
        req.addParam("stop_id",studentStop.getId());
        req.addParam("stop_name",studentStop.getName());
        req.debug = true;
        if (!isNetworkAvailable()) {
            req.setForceRequest(false);
        } else {
            req.setForceRequest(true);
        }
        req.fire();
    }

    public Marker addMarker(double lat, double lon,String title){
        // Only strictly positive latitude and longitude get a marker; zero or negative values
        // return null, which callers skip.
        if(lat>0 && lon>0) {
            Marker m1 = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)));
            m1.setTitle(title);
            return m1;
        }else {
            return null;
        }
    }

    public void drawPolyLine(List<LatLng> poses,float width, int color){
        PolylineOptions polylineOptions = new PolylineOptions();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Earlier sub-route lines are removed on every call, including when the full route is
        // drawn.
        for (Polyline line : polylineList) {
            line.remove();
        }
        LatLng lastLatLong = null;
        for(int i = 0 ; i < poses.size() ; i++) {
            lastLatLong = poses.get(i);
            builder.include(lastLatLong);
            polylineOptions.add(lastLatLong);
        }
        // Skips the camera move for an empty list, since building bounds needs at least one point.
        if (lastLatLong != null) {
            builder.include(lastLatLong);
            // Fits all points with 50 pixels of padding.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
            mMap.animateCamera(cu);
        }
        Polyline polyline = mMap.addPolyline(polylineOptions);
        polyline.setWidth(width);
        polyline.setColor(ContextCompat.getColor(this,color));
        // Lines shorter than the full route are kept for removal on the next call; the full route
        // line is not kept.
        if(poses.size() < wayPointsData.size()){
            polylineList.add(polyline);
        }

    }

    /**
     * Returns the distance in metres between two points, using Location.distanceTo.
     */
    public float calculateDistance(LatLng strLatLng,LatLng endLatLng){
        Location startPoint = new Location("");
        startPoint.setLatitude(strLatLng.latitude);
        startPoint.setLongitude(strLatLng.longitude);

        Location endPoint = new Location("");
        endPoint.setLatitude(endLatLng.latitude);
        endPoint.setLongitude(endLatLng.longitude);

        float calculateDistance = startPoint.distanceTo(endPoint);
        return  calculateDistance;
    }

    /**
     * Last tapped distance card; null until a card is clicked, and routeListener checks for that
     * before replaying the click.
     */
    private View retainDistance = null;
}
