/*
 * Stand-in for Google Play services' BitmapDescriptor (play-services-maps 17.0.0). It does the
 * plain work the app and android-maps-utils 0.4.3 need, a marker icon to hand over; no tiles, no
 * Google Play services. Nothing is drawn, so it holds no image.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
