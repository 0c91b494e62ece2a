package com.talrirex.uis.tmslite.interfaces;

import android.view.View;

/** A tap in tracking lite: the bus list passes the bus; the dialogs pass the typed text (or null). */
public interface OnClickListener {
    /**
     * busData is untyped; cast it to what the calling list or dialog passes.
     */
    void onClick(View view, String imei, String busNumber, Object busData);
}
