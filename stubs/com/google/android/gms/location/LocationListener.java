/*
 * Stand-in for Google Play services' LocationListener (play-services-location 17.0.0). It does the
 * plain work the app needs, receiving the fixes that FusedLocationApi hands on from the platform's
 * GPS provider; no tiles, no Google Play services.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
