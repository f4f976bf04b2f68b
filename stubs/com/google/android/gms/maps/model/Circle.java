/*
 * Stand-in for Google Play services' Circle (play-services-maps 17.0.0). It does the plain work the
 * app needs, a circle that the map keeps until it is removed; no tiles, no Google Play services.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> circles;

    /** Called by the stand-in GoogleMap, which keeps its circles in the given collection. */
    public Circle(Collection<Circle> circles) {
        this.circles = circles;
    }

    public final void remove() {
        circles.remove(this);
    }
}
