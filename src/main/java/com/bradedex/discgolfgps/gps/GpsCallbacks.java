/*
 * Defines the GPS events that MainActivity passes on to the current fragment.
 */
package com.bradedex.discgolfgps.gps;

public interface GpsCallbacks {
    void onGpsDialogDismissed();
    void onLocationAvailable();
}
