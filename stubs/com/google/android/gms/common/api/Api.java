/*
 * Stand-in for Google Play services' Api (play-services-base 17.0.0). It does the plain work the app
 * needs, a token such as LocationServices.API to add to a GoogleApiClient; no tiles, no Google Play
 * services.
 */
package com.google.android.gms.common.api;

public final class Api {
    public Api() {
    }
}
