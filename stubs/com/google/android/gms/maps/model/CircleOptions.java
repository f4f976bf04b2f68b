/*
 * Stand-in for Google Play services' CircleOptions (play-services-maps 17.0.0). It does the plain
 * work the app needs, the builder of a circle to add; no tiles, no Google Play services. Nothing
 * is drawn, so the options are not kept.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    public CircleOptions() {
    }

    public final CircleOptions center(LatLng center) {
        return this;
    }

    public final CircleOptions radius(double radius) {
        return this;
    }

    public final CircleOptions strokeWidth(float width) {
        return this;
    }

    public final CircleOptions fillColor(int color) {
        return this;
    }

    public final CircleOptions zIndex(float zIndex) {
        return this;
    }
}
