package com.talrirex.uis.extend;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/** The app's network image view: Volley's NetworkImageView, usable from code and from layouts. */
public class MYNetworkImageView extends NetworkImageView {

    public MYNetworkImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public MYNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
