/*
 * Stand-in for Google Play services' CameraUpdate (play-services-maps 17.0.0). It does the plain
 * work the app needs, a camera move made by CameraUpdateFactory; no tiles, no Google Play
 * services.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    /** The new position, or null to keep the current one. */
    private final CameraPosition position;
    /** The new zoom, or null to keep the position's. */
    private final Float zoom;

    CameraUpdate(CameraPosition position, Float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    /** The camera position after this move from the given one. */
    CameraPosition apply(CameraPosition current) {
        CameraPosition moved = position != null ? position : current;
        if (zoom == null) {
            return moved;
        }
        // Unlike Play services, the zoom is not clamped to the map's zoom range.
        return new CameraPosition(moved.target, zoom, moved.tilt, moved.bearing);
    }
}
