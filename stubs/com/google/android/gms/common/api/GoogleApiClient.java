/*
 * Stand-in for Google Play services' GoogleApiClient (play-services-base 17.0.0). It does the plain
 * work the app needs, with no tiles and no Google Play services: connect reports onConnected to the
 * connection callbacks on the main looper (it never fails), and disconnect also ends the location
 * updates requested through the client.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub ignores the api, so LocationServices.FusedLocationApi works through any
         * client; Play services refuses calls for an API that was not added to the client.
         */
        public final Builder addApi(Api api) {
            return this;
        }

        public final Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /** The stand-in never fails to connect, so the listener is not kept. */
        public final Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public final GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    /**
     * Stand-in only, not a Play services member: the platform listeners behind the location updates
     * that LocationServices.FusedLocationApi registered through this client, by the listener they
     * deliver to, so that disconnect can end them.
     */
    public final Map<LocationListener, android.location.LocationListener> locationUpdates =
            new HashMap<>();

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private final Runnable connection = new Runnable() {
        @Override
        public void run() {
            connected = true;
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = new ArrayList<>(callbacks);
    }

    public Context getContext() {
        return context;
    }

    /** Does nothing while connected or connecting. */
    public void connect() {
        if (!connected) {
            mainHandler.removeCallbacks(connection);
            mainHandler.post(connection);
        }
    }

    /** Also drops a connection still pending, so its onConnected never comes. */
    public void disconnect() {
        mainHandler.removeCallbacks(connection);
        connected = false;
        for (LocationListener listener : new ArrayList<>(locationUpdates.keySet())) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this, listener);
        }
    }

    public boolean isConnected() {
        return connected;
    }
}
