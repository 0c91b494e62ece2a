/* Stand-in for a Google Play services API handle (play-services-base), see GoogleApiClient. */
package com.google.android.gms.common.api;

public final class Api {
}
