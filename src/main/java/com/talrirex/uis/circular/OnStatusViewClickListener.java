package com.talrirex.uis.circular;

/** The work-status chip of the list row at position was tapped. */
public interface OnStatusViewClickListener {
    /**
     * position indexes the list adapter's rows at the time of the tap.
     */
    void onStatusClick(int position);
}
