/*
 * Stand-in for Google Play services' PolylineOptions (play-services-maps 17.0.0). It does the plain
 * work the app needs, the builder of a line to add; no tiles, no Google Play services. Nothing is
 * drawn, so the options are not kept.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    public PolylineOptions() {
    }

    public final PolylineOptions add(LatLng... points) {
        return this;
    }

    public final PolylineOptions color(int color) {
        return this;
    }

    public final PolylineOptions width(float width) {
        return this;
    }
}
