/*
 * Stand-in for Google Play services' Marker (play-services-maps 17.0.0). It does the plain work the
 * app and android-maps-utils 0.4.3 need: a point with a title on the map, which a tap can open the
 * info window of; no tiles, no Google Play services. Nothing is drawn, so its icon and anchor are
 * not kept.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> markers;
    private LatLng position;
    private final String title;
    private boolean infoWindowShown;

    /** Called by the stand-in GoogleMap, which keeps its markers in the given collection. */
    public Marker(Collection<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public final void remove() {
        markers.remove(this);
        infoWindowShown = false;
    }

    public final void setPosition(LatLng position) {
        this.position = position;
    }

    public final LatLng getPosition() {
        return position;
    }

    public final void setIcon(BitmapDescriptor icon) {
    }

    public final void setAnchor(float anchorU, float anchorV) {
    }

    public final String getTitle() {
        return title;
    }

    /** Only marks the window shown: the stand-in GoogleMap builds it when a tap opens it. */
    public final void showInfoWindow() {
        // Other markers keep their flags here, while Play services shows only one info window at a
        // time.
        infoWindowShown = true;
    }

    public final void hideInfoWindow() {
        infoWindowShown = false;
    }

    public final boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
