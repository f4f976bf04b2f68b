/*
 * Stand-in for Google Play services' FusedLocationProviderApi (play-services-location 17.0.0). It
 * does the plain work the app needs, the fused provider's calls, which LocationServices hands on to
 * the platform's GPS provider; no tiles, no Google Play services. The update calls return nothing,
 * as the app reads no result from them.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
