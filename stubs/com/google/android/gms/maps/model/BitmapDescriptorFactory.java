/*
 * Stand-in for Google Play services' BitmapDescriptorFactory (play-services-maps 17.0.0). It does
 * the plain work the app and android-maps-utils 0.4.3 need, marker icons from bitmaps; no tiles,
 * no Google Play services. Nothing is drawn, so the bitmap is not kept.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Play services throws until maps initialise; this doesn't.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
