/*
 * Stand-in for the Google Play services API client (play-services-base), which needs the Google
 * Play services app. As there, a client needs at least one API added; connect() reports a connection
 * at once on the main thread; callers then read the location from the framework's LocationManager.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    private final ConnectionCallbacks callbacks;
    private boolean connected;

    GoogleApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            if (callbacks != null) callbacks.onConnected(null);
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private ConnectionCallbacks callbacks;
        private boolean hasApi;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addApi(Api api) {
            hasApi = true;
            return this;
        }

        public GoogleApiClient build() {
            if (!hasApi) throw new IllegalArgumentException("must call addApi() to add at least one API");
            return new GoogleApiClient(callbacks);
        }
    }
}
