/*
 * Stand-in for Google Play services' LatLng (play-services-maps 17.0.0). It does the plain work the
 * app and android-maps-utils 0.4.3 need, a point in degrees that compares by value; no tiles, no
 * Google Play services.
 */
package com.google.android.gms.maps.model;

/**
 * With no toString here, printing one gives Object's default text instead of Play services'
 * latitude and longitude.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * As in Play services, the latitude is clamped to [-90, 90] and the longitude wrapped into
     * [-180, 180).
     */
    public LatLng(double latitude, double longitude) {
        if (-180 <= longitude && longitude < 180) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180) % 360 + 360) % 360 - 180;
        }
        this.latitude = Math.max(-90, Math.min(90, latitude));
    }

    @Override
    public final int hashCode() {
        long bits = Double.doubleToLongBits(latitude);
        int result = 31 + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(longitude);
        return 31 * result + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }
}
