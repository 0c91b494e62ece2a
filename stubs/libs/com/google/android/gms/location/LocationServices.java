/* Stand-in for Google Play services' location entry point (play-services-location), see GoogleApiClient. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();

    private LocationServices() {
    }
}
