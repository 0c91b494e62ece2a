package com.talrirex.uis.transportation.modals;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A bus route as the route requests deliver it: the waypoints, the children's stops, the bus and the other stops. */
public class BusRoute {
    /**
     * Both lists are stored as passed, not copied, so later changes to the caller's lists show
     * through the getters.
     */
    private final ArrayList<LatLng> waypoints;
    private final ArrayList<Stops> childrenStops;
    /**
     * stops starts as an empty list, not null, until setStops replaces it. bus stays null until
     * setBus is called.
     */
    private ArrayList<Stops> stops = new ArrayList<>();
    private Bus bus;

    public BusRoute(ArrayList<LatLng> waypoints, ArrayList<Stops> childrenStops) {
        this.waypoints = waypoints;
        this.childrenStops = childrenStops;
    }

    public List<LatLng> getWaypoints() {
        return waypoints;
    }

    public List<Stops> getChildrenStops() {
        return childrenStops;
    }

    public Bus getBus() {
        return bus;
    }

    public void setBus(Bus bus) {
        this.bus = bus;
    }

    public ArrayList<Stops> getStops() {
        return stops;
    }

    public void setStops(ArrayList<Stops> stops) {
        this.stops = stops;
    }
}
