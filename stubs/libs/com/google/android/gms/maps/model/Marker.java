/* Stand-in for Google Maps (play-services-maps), see SupportMapFragment. */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final String id;
    private final LatLng position;
    private final GoogleMap map;
    private String title;
    private float alpha = 1f;
    private int icon;

    public Marker(String id, LatLng position, String title, GoogleMap map) {
        this.id = id;
        this.position = position;
        this.title = title;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        map.changed();
    }

    /** The icon's resource id (0: the default marker). */
    public int getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon == null ? 0 : icon.resourceId;
        map.changed();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.changed();
    }

    /** The colour the stand-in draws this marker in: one per icon. */
    public int getIconColor() {
        // Icon images are not drawn, only one colour per resource id: hue is id times 47 mod 360,
        // red when none.
        return icon == 0 ? Color.RED : Color.HSVToColor(new float[]{(icon * 47) % 360, 0.8f, 0.8f});
    }

    public void remove() {
        map.removed(this);
    }
}
