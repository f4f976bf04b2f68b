/*
 * Lists the distance units a user can choose, each tied to the preference string that stores it.
 */
package com.bradedex.discgolfgps;

import java.util.HashMap;
import java.util.Map;

public enum DistanceUnit {
    FEET("feet"),
    YARDS("yards"),
    METERS("meters"),
    KILOMETERS("kilometers"),
    MILES("miles");

    /**
     * Filled once from values() in the static block, so every constant can be found by its key.
     */
    private static final Map<String, DistanceUnit> unitsByKey = new HashMap<String, DistanceUnit>();
    static {
        for( DistanceUnit unit : DistanceUnit.values() ) {
            unitsByKey.put(unit.key, unit);
        }
    }

    public static DistanceUnit fromKey(String key) {
        // Returns null for a key that matches no unit.
        return DistanceUnit.unitsByKey.get(key);
    }


    private final String key;

    DistanceUnit(String key) {
        this.key = key;
    }
}
