package com.talrirex.uis.circular;

import android.view.View;

/** "Edit reply" tapped on a reply timeline row. */
public interface OnReplyEditClickListener {
    /**
     * Called with the view that was tapped.
     */
    void onClick(View v);
}
