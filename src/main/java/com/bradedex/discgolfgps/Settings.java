/*
 * Gives static access to the app's SharedPreferences, with a typed getter and default for each
 * setting. setPreferences must be called before any getter runs.
 */
package com.bradedex.discgolfgps;

import android.content.SharedPreferences;

public class Settings {
    /**
     * Shared by every caller through static state; the getters dereference it without a null
     * check.
     */
    private static SharedPreferences preferences;

    public static int getMarkerColor() {
        // The stored color is kept as a string and parsed to an int.
        return Integer.parseInt(preferences.getString("pref_markerColor", "Color.GREEN"));
    }

    public static void setPreferences(SharedPreferences preferences) {
        Settings.preferences = preferences;
    }

    public static int getLineColor() {
        return Integer.parseInt(preferences.getString("pref_lineColor", "Color.WHITE"));
    }

    public static DistanceUnit getDistanceUnit() {
        // Units are stored under "pref_units6" and resolved through DistanceUnit.fromKey; the
        // "feet" default gives FEET, and an unknown stored value gives null.
        return DistanceUnit.fromKey(preferences.getString("pref_units6", "feet"));
    }

    public static boolean isPuttingCircleEnabled() {
        // The putting circle is on by default, and the wake lock is off by default.
        return preferences.getBoolean("pref_putting_circle", true);
    }

    public static boolean isWakeLockEnabled() {
        return preferences.getBoolean("pref_wake_lock", false);
    }

    /**
     * The web API addresses default to the real services; runs and tests point them elsewhere.
     */
    public static String getPdgaUrl() {
        return preferences.getString("pref_pdga_url", "https://api.pdga.com/");
    }

    public static String getBradedexUrl() {
        return preferences.getString("pref_bradedex_url", "http://203.0.113.10:3000");
    }

    public static String getGoogleApiUrl() {
        return preferences.getString("pref_google_api_url", "https://maps.googleapis.com/");
    }
}
