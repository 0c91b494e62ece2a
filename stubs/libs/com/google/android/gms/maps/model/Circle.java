/* Stand-in for Google Maps (play-services-maps), see SupportMapFragment. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Circle {
    /**
     * Uncopied: editing these options later changes the circle, unlike Google Maps.
     */
    private final CircleOptions options;
    private final GoogleMap map;

    public Circle(CircleOptions options, GoogleMap map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void remove() {
        map.removed(this);
    }
}
