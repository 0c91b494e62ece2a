/*
 * Callback for a click on a view, reported together with a type string.
 */
package com.talrirex.uis.circular;

import android.view.View;

public interface AttachmentQnListener {
    void onClick(View view, String type);
}
