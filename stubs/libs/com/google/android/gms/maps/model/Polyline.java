/* Stand-in for Google Maps (play-services-maps), see SupportMapFragment. */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final GoogleMap map;
    private float width = 10;
    private int color = Color.BLACK;

    public Polyline(List<LatLng> points, GoogleMap map) {
        this.points = new ArrayList<>(points);
        this.map = map;
    }

    public List<LatLng> getPoints() {
        // Returns the live list; Google Maps returns a copy, so edits here alter the line.
        return points;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        map.changed();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        map.changed();
    }

    public void remove() {
        map.removed(this);
    }
}
