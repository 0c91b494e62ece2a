/* Stand-in for Google Maps (play-services-maps), see SupportMapFragment: where a point is drawn on the map view. */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        // Linear in latitude here; Google Maps projects with Mercator.
        float[] p = map.point(location, map.area(), map.view.getWidth(), map.view.getHeight());
        return new Point(Math.round(p[0]), Math.round(p[1]));
    }
}
