/* Stand-in for Google Maps (play-services-maps), see SupportMapFragment: keeps the shapes and draws them. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Google Maps, draws no tiles or icon images: markers are 12-pixel dots, and a tap within
 * 30 pixels of one counts as its click.
 */
public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraUpdate camera;
    private int nextId;

    GoogleMap(Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawShapes(canvas, getWidth(), getHeight());
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) tap(e.getX(), e.getY(), getWidth(), getHeight());
                return true;
            }
        };
        view.setBackgroundColor(Color.rgb(232, 236, 228));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker("m" + nextId++, options.getPosition(), options.getTitle(), this);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options.getPoints(), this);
        polylines.add(p);
        view.invalidate();
        return p;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options, this);
        circles.add(c);
        view.invalidate();
        return c;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    /**
     * Moves at once with no animation, unlike Google Maps, which animates the camera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** What the map holds now (shapes removed with remove() or clear() are gone). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** Called by Marker/Polyline/Circle.remove(). */
    public void removed(Object shape) {
        markers.remove(shape);
        polylines.remove(shape);
        circles.remove(shape);
        view.invalidate();
    }

    /** Called by the shapes' setters: draw again. */
    public void changed() {
        view.invalidate();
    }

    // The area shown: the camera's bounds, or about 40 km / 2^(zoom-10) around its centre, or all shapes.
    double[] area() {
        if (camera != null && camera.bounds != null) {
            LatLngBounds b = camera.bounds;
            return new double[]{b.southwest.latitude, b.southwest.longitude, b.northeast.latitude, b.northeast.longitude};
        }
        if (camera != null && camera.center != null) {
            double half = 0.2 / Math.pow(2, (Float.isNaN(camera.zoom) ? 12 : camera.zoom) - 10);
            return new double[]{camera.center.latitude - half, camera.center.longitude - half,
                    camera.center.latitude + half, camera.center.longitude + half};
        }
        LatLngBounds.Builder all = new LatLngBounds.Builder();
        boolean any = false;
        for (Marker m : markers) { all.include(m.getPosition()); any = true; }
        for (Polyline p : polylines) for (LatLng l : p.getPoints()) { all.include(l); any = true; }
        if (!any) return new double[]{-1, -1, 1, 1};
        LatLngBounds b = all.build();
        return new double[]{b.southwest.latitude, b.southwest.longitude, b.northeast.latitude, b.northeast.longitude};
    }

    /**
     * Maps linearly between the area's corners with a 20-pixel margin, not the Web Mercator
     * projection Google Maps uses.
     */
    float[] point(LatLng l, double[] a, int w, int h) {
        double dLat = Math.max(a[2] - a[0], 1e-6), dLng = Math.max(a[3] - a[1], 1e-6);
        return new float[]{(float) (20 + (l.longitude - a[1]) / dLng * (w - 40)),
                (float) (h - 20 - (l.latitude - a[0]) / dLat * (h - 40))};
    }

    private void drawShapes(Canvas canvas, int w, int h) {
        double[] a = area();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Circle c : circles) {
            float[] p = point(c.getCenter(), a, w, h);
            // Converts metres to degrees at about 111 km per degree, then to pixels by the
            // latitude span only.
            float r = (float) (c.getRadius() / 111000.0 / Math.max(a[2] - a[0], 1e-6) * (h - 40));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(p[0], p[1], r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(p[0], p[1], r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            float[] prev = null;
            for (LatLng l : line.getPoints()) {
                float[] p = point(l, a, w, h);
                if (prev != null) canvas.drawLine(prev[0], prev[1], p[0], p[1], paint);
                prev = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(24);
        for (Marker m : markers) {
            float[] p = point(m.getPosition(), a, w, h);
            paint.setColor(m.getIconColor());
            paint.setAlpha((int) (255 * m.getAlpha()));
            canvas.drawCircle(p[0], p[1], 12, paint);
            if (m.getTitle() != null) canvas.drawText(m.getTitle(), p[0] + 14, p[1] + 8, paint);
        }
    }

    private void tap(float x, float y, int w, int h) {
        double[] a = area();
        for (Marker m : new ArrayList<>(markers)) {
            float[] p = point(m.getPosition(), a, w, h);
            if (Math.hypot(p[0] - x, p[1] - y) < 30 && markerClickListener != null) {
                // The listener's return value is ignored; in Google Maps false also lets the map
                // centre the marker and open its info window.
                markerClickListener.onMarkerClick(m);
                return;
            }
        }
    }
}
