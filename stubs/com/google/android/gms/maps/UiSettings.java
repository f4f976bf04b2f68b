/*
 * Stand-in for Google Play services' UiSettings (play-services-maps 17.0.0). It does the plain work
 * the app needs, keeping whether zoom controls are wanted; no tiles, no Google Play services. The
 * plain map view shows no controls.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public final void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
