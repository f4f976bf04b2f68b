/*
 * Stand-in for Google Play services' LocationRequest (play-services-location 17.0.0). It does the
 * plain work the app needs, the rate at which fixes are wanted; no tiles, no Google Play services.
 * The platform's GPS provider is the only source, so the priority is not kept.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;

    public LocationRequest() {
    }

    /**
     * Kept but never read here; Play services delivers fixes at about this rate.
     */
    public final LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public final LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public final LocationRequest setPriority(int priority) {
        return this;
    }

    public final long getFastestInterval() {
        return fastestInterval;
    }
}
