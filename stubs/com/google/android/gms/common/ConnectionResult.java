/*
 * Stand-in for Google Play services' ConnectionResult (play-services-base 17.0.0). It does the plain
 * work the app needs, the type that OnConnectionFailedListener takes; no tiles, no Google Play
 * services. A stand-in GoogleApiClient always connects, so none is ever made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
