/*
 * Stand-in for Google Play services' MarkerOptions (play-services-maps 17.0.0). It does the plain
 * work the app and android-maps-utils 0.4.3 need, the position and title of a marker to add; no
 * tiles, no Google Play services. Nothing is drawn, so the icon and snippet are not kept.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public final MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public final MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public final MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public final MarkerOptions snippet(String snippet) {
        return this;
    }

    public final LatLng getPosition() {
        return position;
    }

    public final String getTitle() {
        return title;
    }
}
