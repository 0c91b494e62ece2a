/*
 * Stand-in for the old support library's android.support.v4.view.GestureDetectorCompat, which the
 * served compact-calendar-view 3.0.0 AAR still calls (the app itself uses AndroidX). It hands on to
 * the framework's android.view.GestureDetector.
 */
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Unlike the support class, this has no double-tap or long-press setters.
 */
public final class GestureDetectorCompat {
    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
