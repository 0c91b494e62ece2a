package com.talrirex.uis.tmslite.pojos;

/** One position of a bus: utc in epoch seconds, speed in km/h. */
public class BusWayPoints {
    /**
     * Kept as a string; MapsActivity parses it with Long.parseLong.
     */
    public String utc;
    public String speed;
    public double lat;
    public double lng;
}
