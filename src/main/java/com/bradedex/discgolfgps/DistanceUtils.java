/*
 * Static helpers around the user's distance setting: unit conversion from meters, display labels
 * and number formats for each unit, plus two Firebase sign-in checks. Every unit-dependent method
 * rereads Settings.getDistanceUnit on each call.
 */
package com.bradedex.discgolfgps;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.DecimalFormat;

public class DistanceUtils {

    public static boolean isImperialUnit() {
        DistanceUnit unit = Settings.getDistanceUnit();
        return (unit == DistanceUnit.FEET) ||
                (unit == DistanceUnit.MILES) ||
                (unit == DistanceUnit.YARDS);
    }

    /**
     * METERS has no case and passes through unchanged; for example, 100 m becomes 328.084 in FEET.
     * A null unit makes the switch throw.
     */
    public static double toPreferredUnit(double meters) {
        DistanceUnit unit = Settings.getDistanceUnit();
        switch (unit) {
            case FEET:
                meters = metersToFeet(meters);
                break;
            case KILOMETERS:
                meters = metersToKilometers(meters);
                break;
            case MILES:
                meters = metersToMiles(meters);
                break;
            case YARDS:
                meters = metersToYards(meters);
                break;
        }
        return meters;
    }

    public static String getUnitLabel() {
        DistanceUnit unit = Settings.getDistanceUnit();
        // Feet is the starting label and is kept for any unit not matched below.
        String label = "ft";
        switch (unit) {
            case FEET:
                label = "ft";
                break;
            case KILOMETERS:
                label = "km";
                break;
            case MILES:
                label = "miles";
                break;
            case METERS:
                label = "m";
                break;
            case YARDS:
                label = "yards";
                break;
        }
        return label;
    }

    public static double metersToFeet(double in) {
        return in * 3.28084;
    }

    public static double feetToMeters(double in) {
        return in / 3.28084;
    }

    public static double metersToYards(double in) {
        return in * 1.09361;
    }

    public static double metersToKilometers(double in) {
        return in * 0.001;
    }

    public static double metersToMiles(double in) {
        return in * 0.000621371;
    }

    public static boolean isSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * Gives each unit a precision: with feet, 328.084 formats as "328"; with miles, 1.5534 formats
     * as "1.553".
     */
    public static DecimalFormat getDecimalFormat() {
        DecimalFormat decimalFormat = null;
        DistanceUnit unit = Settings.getDistanceUnit();
        switch (unit) {
            case FEET:
                decimalFormat = new DecimalFormat("0");
                break;
            case KILOMETERS:
                decimalFormat = new DecimalFormat("#.###");
                break;
            case MILES:
                decimalFormat = new DecimalFormat("#.###");
                break;
            case METERS:
                decimalFormat = new DecimalFormat("#.#");
                break;
            case YARDS:
                decimalFormat = new DecimalFormat("#.#");
                break;
        }
        return decimalFormat;
    }
}
