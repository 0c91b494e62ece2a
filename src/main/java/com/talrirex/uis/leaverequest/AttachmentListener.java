/*
 * Callback that hands a list of SpotLightImages to its receiver.
 */
package com.talrirex.uis.leaverequest;

import com.talrirex.uis.circular.SpotLightImages;

import java.util.ArrayList;

public interface AttachmentListener {
    void addImages(ArrayList<SpotLightImages> localImages);
}
