/*
 * Stand-in for Google Play services' OnMapReadyCallback (play-services-maps 17.0.0). It does the
 * plain work the app needs, receiving the map from MapFragment.getMapAsync; no tiles, no Google
 * Play services.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
