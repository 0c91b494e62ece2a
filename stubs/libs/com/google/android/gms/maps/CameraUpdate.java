/* Stand-in for Google Maps (play-services-maps), see SupportMapFragment: a camera move, kept as the area it shows. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng center;
    final float zoom;
    final LatLngBounds bounds;

    CameraUpdate(LatLng center, float zoom, LatLngBounds bounds) {
        this.center = center;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
