/*
 * Stand-in for Google Play services' LocationServices (play-services-location 17.0.0). It does the
 * plain work the app needs, with no tiles and no Google Play services: its FusedLocationApi hands on
 * to the platform's LocationManager and its GPS provider, giving its last known location and its
 * updates, delivered to the listener on the main looper no faster than the request's fastest
 * interval. The updates are kept on the client they were requested through, whose disconnect ends
 * them.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocation();

    private LocationServices() {
    }

    private static class FusedLocation implements FusedLocationProviderApi {
        private static LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            // A listener asked for again replaces its earlier request.
            removeLocationUpdates(client, listener);
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            client.locationUpdates.put(listener, platformListener);
            // Play services aims for the request's interval, capped by the fastest interval, from
            // any source; this stub asks the GPS provider for fixes at the fastest interval and
            // any distance moved.
            locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    request.getFastestInterval(), 0, platformListener, Looper.getMainLooper());
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platformListener = client.locationUpdates.remove(listener);
            if (platformListener != null) {
                locationManager(client).removeUpdates(platformListener);
            }
        }
    }
}
