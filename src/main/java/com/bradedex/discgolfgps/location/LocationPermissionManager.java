package com.bradedex.discgolfgps.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests the location permissions. The answer comes to the activity's
 * onRequestPermissionsResult under request code 0, coarse first and fine second.
 */
public class LocationPermissionManager {
    public enum RequestSource {
        RANGEFINDER,
        COURSES_MAP,
        COURSES_NEARBY_LIST
    }

    /**
     * Shared by every instance: a fragment may ask with its own manager while the activity reads
     * the screen to open from its own.
     */
    private static RequestSource callback;
    private final Activity activity;

    public LocationPermissionManager(Activity activity) {
        this.activity = activity;
    }

    public boolean hasCoarseLocation() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasFineLocation() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermissions() {
        ActivityCompat.requestPermissions(activity, new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION }, 0);
    }

    public void setCallback(RequestSource callback) {
        LocationPermissionManager.callback = callback;
    }

    public RequestSource getCallback() {
        return callback;
    }
}
