package com.bradedex.discgolfgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DistanceUtilsTest {

    @Test
    public void eachUnitConvertsLabelsAndFormatsAsSet() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Settings.setPreferences(prefs);
        assertEquals("feet by default", DistanceUnit.FEET, Settings.getDistanceUnit());

        String[] keys = { "feet", "yards", "meters", "kilometers", "miles" };
        double[] values = { 328.084, 109.361, 100, 0.1, 0.0621371 };
        String[] labels = { "ft", "yards", "m", "km", "miles" };
        String[] shown = { "328", "109.4", "100", "0.1", "0.062" };
        boolean[] imperial = { true, true, false, false, true };
        for (int i = 0; i < keys.length; i++) {
            prefs.edit().putString("pref_units6", keys[i]).commit();
            assertEquals(keys[i], values[i], DistanceUtils.toPreferredUnit(100), 1e-9);
            assertEquals(keys[i], labels[i], DistanceUtils.getUnitLabel());
            assertEquals(keys[i], shown[i], DistanceUtils.getDecimalFormat().format(DistanceUtils.toPreferredUnit(100)));
            assertEquals(keys[i], imperial[i], DistanceUtils.isImperialUnit());
        }
        assertEquals("2.5", DistanceUtils.getDecimalFormat().format(2.50));
        assertEquals(100, DistanceUtils.feetToMeters(DistanceUtils.metersToFeet(100)), 1e-9);
        assertNull(DistanceUnit.fromKey("furlongs"));
        assertNull(DistanceUnit.fromKey(null));
    }
}
