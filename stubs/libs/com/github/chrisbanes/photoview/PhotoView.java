/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by the registry): the zoomable
 * image view, used here as a plain framework ImageView that shows the image it is given (no
 * pinch zoom).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
