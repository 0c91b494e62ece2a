package com.talrirex.uis.tmslite.pojos;

import java.util.List;

/** The day's positions of one bus, oldest first; status null means no reply came. */
public class BusTrackingResponse {
    public String status;
    /**
     * Null on the empty error response; MapsActivity checks status before reading this.
     */
    public List<BusWayPoints> result;
    public ApiError error;
}
