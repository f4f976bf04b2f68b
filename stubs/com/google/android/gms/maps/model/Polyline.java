/*
 * Stand-in for Google Play services' Polyline (play-services-maps 17.0.0). It does the plain work
 * the app needs, a line that the map keeps until it is removed; no tiles, no Google Play services.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Polyline {
    private final Collection<Polyline> polylines;

    /** Called by the stand-in GoogleMap, which keeps its lines in the given collection. */
    public Polyline(Collection<Polyline> polylines) {
        this.polylines = polylines;
    }

    public final void remove() {
        polylines.remove(this);
    }
}
