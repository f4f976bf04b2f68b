/*
 * Stand-in for Google Play services' CameraUpdateFactory (play-services-maps 17.0.0). It does the
 * plain work the app needs, camera moves to a position or a zoom; no tiles, no Google Play
 * services.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, null);
    }
}
